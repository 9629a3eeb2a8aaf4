/*
 * Sends error messages and their exception stack traces to the Android error log, using the
 * application class name as the tag.
 */
package au.com.elnenix.trvsim.app.util;

import android.util.Log;

import au.com.elnenix.trvsim.app.module.TrvSimApplication;

public class ReportHelper {

  public static final String tag = TrvSimApplication.class.getName();

  public static void logError(Exception e, String message) {
    Log.e(tag, message, e);
  }

}
