/*
 * Plays short sound effects from four raw audio resources and triggers a brief vibration. The
 * MediaPlayer map is built lazily on first use and is keyed by the raw resource id, so callers
 * pass an R.raw id to playSound. releasePlayers frees every player and clears the map, and the
 * next playSound rebuilds it through initPlayers.
 */
package au.com.elnenix.trvsim.app.util;

import android.app.Service;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import au.com.elnenix.trvsim.app.R;
import au.com.elnenix.trvsim.app.module.TrvSimApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AudioUtil {

  public static List ids;
  public static HashMap players;

  public static void playSound(int index) {

    try {

      // Builds the players the first time a sound is requested, or again after releasePlayers has
      // set the map back to null.
      if (players == null) {
        initPlayers();
      }

      // The index is looked up as a resource-id key, so an id that is not among the four loaded
      // sounds gives null and plays nothing.
      MediaPlayer player = (MediaPlayer) players.get(index);
      if (player != null) {
        // A sound that is still playing is paused and rewound, so a repeated call restarts it from
        // the beginning instead of being ignored.
        if (player.isPlaying()) {
          player.pause();
          player.seekTo(0);
        }
        player.start();
      }

    }
    catch (Exception e) {
      // The log message carries the requested index, so the failing sound can be identified.
      ReportHelper.logError(e, "AU_pS" + index);
    }
  }

  /**
   * Vibrates for 125 milliseconds, using the vibrator service obtained from the application
   * instance.
   */
  public static synchronized void vibrate2(){
    ((Vibrator) TrvSimApplication.instance.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(125);
  }

  /**
   * Each player is released before the map is dropped, so the media resources are freed rather
   * than left attached to unreachable players.
   */
  public static synchronized void releasePlayers() {
    if (players != null) {
      for (Object i : players.values()) {
        MediaPlayer m = (MediaPlayer) i;
        if (m != null) {
          m.release();
        }
      }
      players.clear();
      players = null;
    }
  }

  public static synchronized void initPlayers() {

    // The null check makes repeated calls harmless, because players that already exist are kept.
    if (players == null) {
      players = new HashMap();

      // players are keyed by their raw sound resource
      MediaPlayer player1 = MediaPlayer.create(TrvSimApplication.instance, R.raw.click);
      player1.setAudioStreamType(AudioManager.STREAM_MUSIC);
      players.put(R.raw.click, player1);

      MediaPlayer player2 = MediaPlayer.create(TrvSimApplication.instance, R.raw.disaster);
      player2.setAudioStreamType(AudioManager.STREAM_MUSIC);
      players.put(R.raw.disaster, player2);

      MediaPlayer player3 = MediaPlayer.create(TrvSimApplication.instance, R.raw.forgiven);
      player3.setAudioStreamType(AudioManager.STREAM_MUSIC);
      players.put(R.raw.forgiven, player3);

      MediaPlayer player4 = MediaPlayer.create(TrvSimApplication.instance, R.raw.vivacious);
      player4.setAudioStreamType(AudioManager.STREAM_MUSIC);
      players.put(R.raw.vivacious, player4);
    }
    if (ids == null) {
      // Only fills ids when it is null, and then with a fixed-size empty list.
      ids = Arrays.asList(new Integer[]{});
    }
  }

}
