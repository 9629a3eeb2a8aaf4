/*
 * Reads and writes boolean preferences in the app's default shared preferences, reached through
 * the application instance, which must already be set by onCreate.
 */
package au.com.elnenix.trvsim.app.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import au.com.elnenix.trvsim.app.module.TrvSimApplication;

public class SettingsService {

	public static Boolean readBoolean(String name){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(TrvSimApplication.instance);
		// A preference that has never been stored reads as true.
		return preferences.getBoolean(name, true);
	}

	public static void writeBoolean(String name, boolean value){
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(TrvSimApplication.instance);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(name, value);
		// commit writes synchronously and returns only once the value is stored.
		editor.commit();
	}

}
