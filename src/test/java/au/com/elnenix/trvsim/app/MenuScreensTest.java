/*
 * Robolectric tests of the screens around a round: start, options, loading, scores and error. Each
 * test opens a screen with open(), which builds it through its lifecycle and runs posted work. It
 * then taps or sets the screen's views and checks labels, stored preferences and the next activity
 * started. Preferences are read straight from the default SharedPreferences, so the tests can seed
 * and inspect what the screens store.
 */
package au.com.elnenix.trvsim.app;

import static au.com.elnenix.trvsim.app.Screens.fedBack;
import static au.com.elnenix.trvsim.app.Screens.idle;
import static au.com.elnenix.trvsim.app.Screens.tap;
import static au.com.elnenix.trvsim.app.Screens.text;
import static au.com.elnenix.trvsim.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;

import androidx.core.app.NavUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // Sound is turned on for each test so that fedBack can report the click that a tap plays.
        Screens.enableSound();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    private static String opened(Activity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each launch is
        // reported once; the short class name is relative to the package, as in ".ScoresActivity".
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void appStartsOnTheStartScreenWithItsThreeButtons() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // Only the three button labels show text on the start screen, each followed by a newline.
        assertEquals("Instructions\nScores\nQuit\n", texts(start.findViewById(android.R.id.content)));
    }

    @Test
    public void startButtonsOpenTheirScreensWithFeedbackAndQuitCloses() {
        StartActivity start = open(StartActivity.class);
        Button quit = start.findViewById(R.id.btnQuit);
        // Quit has white text and a state list background, which gives it a separate colour while
        // pressed.
        assertEquals(Color.WHITE, quit.getCurrentTextColor());
        assertTrue(quit.getBackground() instanceof StateListDrawable);
        tap(start, R.id.btnInstructions);
        assertTrue(fedBack(R.raw.click));
        // Instructions leads to OptionsActivity, and the click plays the click sound.
        assertEquals(".OptionsActivity", opened(start));
        tap(start, R.id.btnScores);
        assertEquals(".ScoresActivity", opened(start));
        tap(start, R.id.btnQuit);
        // Quit and the back key both finish the start screen rather than opening another.
        assertTrue(start.isFinishing());
        StartActivity again = open(StartActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void optionsShowTheStoredLengthAndStoreTheChoice() {
        OptionsActivity options = open(OptionsActivity.class);
        // With nothing stored, the default SHORT length shows 10 questions; seek positions 0, 1
        // and 2 map to 10, 20 and 40.
        assertEquals("10\u00a0", text(options, R.id.options_countcode));
        assertEquals("In a SHORT (S) game you will need to answer 10 questions to complete the game",
            text(options, R.id.options_countdesc));
        SeekBar bar = options.findViewById(R.id.options_countseek);
        bar.setProgress(1);
        assertEquals("20\u00a0", text(options, R.id.options_countcode));
        assertTrue(text(options, R.id.options_countdesc).startsWith("In a LONG (L) game"));
        bar.setProgress(2);
        assertEquals("40\u00a0", text(options, R.id.options_countcode));
        assertTrue(text(options, R.id.options_countdesc).contains("MARATHON (XL) game you will need to answer 40"));
        CheckBox sound = options.findViewById(R.id.options_game_sound);
        CheckBox vibrate = options.findViewById(R.id.options_game_vibrate);
        assertTrue(sound.isChecked() && vibrate.isChecked());
        assertTrue(text(options, R.id.options_help_game).startsWith("G A M E"));
        assertTrue(text(options, R.id.options_help_score).startsWith("S C O R E S"));
        vibrate.setChecked(false);
        // OK stores the chosen length by its name along with both check boxes, then starts
        // LoadActivity.
        tap(options, R.id.options_ok);
        assertEquals("MARATHON", preferences.getString("pref_last_game_count", null));
        assertTrue(preferences.getBoolean("pref_last_game_sound", false));
        assertFalse(preferences.getBoolean("pref_last_game_vib", true));
        assertEquals(".LoadActivity", opened(options));
    }

    @Test
    public void optionsBackAndUpLeadToTheStartScreen() {
        OptionsActivity options = open(OptionsActivity.class);
        tap(options, R.id.options_back);
        assertEquals(".StartActivity", opened(options));
        assertTrue(options.isFinishing());
        // NavUtils reads the parent from the manifest, and the home menu item is handled, so
        // clickMenuItem returns true.
        assertEquals(".StartActivity", NavUtils.getParentActivityIntent(options).getComponent().getShortClassName());
        assertTrue(shadowOf(options).clickMenuItem(android.R.id.home));
    }

    @Test
    public void loadingShowsTheLengthThenTheErrorScreenAsThePacksAreHidden() throws Exception {
        LoadActivity load = open(LoadActivity.class);
        assertEquals("Game Length: SHORT", text(load, R.id.loading_countcode));
        String next = null;
        // Polls up to 100 times at 50 ms, about five seconds in all, running the main looper each
        // time until the screen has started another activity.
        for (int wait = 0; wait < 100 && next == null; wait++) {
            Thread.sleep(50);
            idle();
            next = opened(load);
        }
        assertEquals(".ErrorActivity", next);
    }

    @Test
    public void loadingAnUnknownLengthOpensTheErrorScreenAtOnce() {
        // A stored length with no matching name sends LoadActivity to the error screen without any
        // wait.
        preferences.edit().putString("pref_last_game_count", "HUGE").commit();
        assertEquals(".ErrorActivity", opened(open(LoadActivity.class)));
    }

    @Test
    public void scoresAreListedPerLengthRankedByTotal() {
        // Records end in '%' and their fields are points@timestamp@time@bonus@length@duration.
        // Ranked by total, 50 + 2 = 52 comes first and 30 + 4 = 34 second, and 70000 ms of
        // duration shows as 00:01:10.
        preferences.edit().putString("pref_score_data",
            "30@1000@0@4@SHORT@65000%50@2000@0@2@SHORT@70000%20@3000@0@0@LONG@5000%").commit();
        ScoresActivity scores = open(ScoresActivity.class);
        TableLayout table = scores.findViewById(R.id.scores_scorelist);
        // The expected date uses the same pattern and default time zone as the screen, from
        // timestamp 2000.
        String date = new SimpleDateFormat("dd/MMM/yy HH:mm").format(new Date(2000));
        assertEquals("#1\n" + date + "\n52\n00:01:10\n", texts(table.getChildAt(0)));
        assertTrue(texts(table.getChildAt(1)).matches("#2\n.*\n34\n00:01:05\n"));
        ((Spinner) scores.findViewById(R.id.scores_summary_spinner)).setSelection(1);
        idle();
        assertEquals(1, table.getChildCount());
        assertTrue(texts(table).contains("\n20\n"));
        ((Spinner) scores.findViewById(R.id.scores_summary_spinner)).setSelection(2);
        idle();
        assertEquals(View.VISIBLE, scores.findViewById(R.id.scores_noscores).getVisibility());
        assertEquals(View.GONE, scores.findViewById(R.id.scores_scorepanel).getVisibility());
        assertEquals(".StartActivity", NavUtils.getParentActivityIntent(scores).getComponent().getShortClassName());
    }

    @Test
    public void errorScreenSaysSoAndBackClosesTheApp() {
        ErrorActivity error = open(ErrorActivity.class);
        assertEquals("Sorry, something went wrong\n", texts(error.findViewById(android.R.id.content)));
        // Back finishes the error screen.
        error.onBackPressed();
        assertTrue(error.isFinishing());
    }
}
