package au.com.elnenix.trvsim.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.elnenix.trvsim.app.module.TrvSimApplication;
import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.util.AudioUtil;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Drives and reads the screens as a person would. */
public class Screens {

    /**
     * Robolectric's media player knows no sound until it is told its length: this tells it the
     * app's four sounds, then lets the app load its players again.
     */
    public static void enableSound() {
        for (int id = R.raw.click; id <= R.raw.vivacious; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + TrvSimApplication.instance.getPackageName() + "/" + id), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        AudioUtil.players = null;
        AudioService.loadPreferences();
    }

    /** whether the sound plays and the phone vibrated for 125 ms */
    public static boolean fedBack(int soundId) {
        Vibrator vibrator = (Vibrator) TrvSimApplication.instance.getSystemService(Context.VIBRATOR_SERVICE);
        return ((MediaPlayer) AudioUtil.players.get(soundId)).isPlaying()
            && shadowOf(vibrator).getMilliseconds() == 125;
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** the texts of the shown TextViews under the view, one a line */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
