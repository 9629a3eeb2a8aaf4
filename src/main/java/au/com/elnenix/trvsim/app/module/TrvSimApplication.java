/*
 * Application subclass that publishes itself in a static field on creation, then seeds default
 * preferences, loads audio settings and initialises UI helpers. On termination it releases the
 * audio players.
 */
package au.com.elnenix.trvsim.app.module;

import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;

import au.com.elnenix.trvsim.app.R;
import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.util.AudioUtil;
import au.com.elnenix.trvsim.app.util.ReportHelper;
import au.com.elnenix.trvsim.app.util.UiHelper;

/**
 * Application class to set singleton and init services on start-up
 */
public class TrvSimApplication extends Application {

	/**
	 * Application instance
	 */
	public static TrvSimApplication instance;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCreate() {
		super.onCreate();
		// Must be set before the calls below, because SettingsService reaches the preferences
		// through this instance.
		instance = this;
		try {
			// Passing true makes Android read the defaults from the preferences XML again even if
			// they were applied before; values already stored are kept.
			PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
			AudioService.loadPreferences();
			UiHelper.init();
		} catch (Exception e) {
			Log.e(TrvSimApplication.class.getName(), "TSA_oC", e);
		}
	}

	@Override
	public final void onTerminate() {
		// Locks the same monitor as the static synchronized loadPreferences, so releasing players
		// cannot overlap with setting them up.
		synchronized (AudioService.class) {
			try {
				AudioUtil.releasePlayers();
			} catch (Exception e) {
				ReportHelper.logError(e, "AS_d");
			}
		}
		super.onTerminate();
	}
}
