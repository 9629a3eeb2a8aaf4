/*
 * Static holder for sound and vibration switches read from preferences, plus a feedback call that
 * vibrates and plays the click sound as those switches allow.
 */
package au.com.elnenix.trvsim.app.service;

import au.com.elnenix.trvsim.app.R;
import au.com.elnenix.trvsim.app.util.AudioUtil;
import au.com.elnenix.trvsim.app.util.ReportHelper;

public class AudioService {

	/**
	 * sound enabled
	 */
	public static boolean soundEnabled;
	/**
	 * vibration enabled
	 */
	public static boolean vibrationEnabled;

	/**
	 * set players from preferences
	 */
	public static synchronized void loadPreferences() {
		try{
			// Players are set up before the flags are read; any failure is logged, and any flag
			// not yet read keeps its previous value, which is false before the first successful
			// load.
			AudioUtil.initPlayers();
			// readBoolean falls back to true, so both switches are on when the preference is
			// missing.
			soundEnabled = SettingsService.readBoolean("pref_last_game_sound");
			vibrationEnabled = SettingsService.readBoolean("pref_last_game_vib");
		} catch (Exception e) {
			ReportHelper.logError(e, "AS_i");
		}
	}

	/**
	 * vibrate and play the feedback sound, where enabled
	 */
	public static void playFeedback() {
		if (vibrationEnabled) {
			AudioUtil.vibrate2();
		}
		if (soundEnabled){
			AudioUtil.playSound(R.raw.click);
		}
	}
}
