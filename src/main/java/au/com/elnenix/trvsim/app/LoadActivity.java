/*
 * Shows a loading screen for the game length saved in shared preferences, then builds the game
 * data off the UI thread and moves on to the game screen. onCreate reads the saved CountType under
 * pref_last_game_count and displays it. The first onPostResume starts a background task that fills
 * the static SessionService fields, waits briefly, and then either opens TrvActivity or calls
 * showError. The loadFailed and loadStarted flags link the two callbacks, so a failed setup never
 * starts a load and a load is started at most once per activity instance.
 */
package au.com.elnenix.trvsim.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.widget.TextView;

import au.com.elnenix.trvsim.app.model.CountType;
import au.com.elnenix.trvsim.app.module.TrvSimApplication;
import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.service.ContainerLoadService;
import au.com.elnenix.trvsim.app.service.GameDataService;
import au.com.elnenix.trvsim.app.service.SessionService;
import au.com.elnenix.trvsim.app.util.ReportHelper;
import au.com.elnenix.trvsim.app.util.UiHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadActivity extends BaseActivity
//======================================
{
    public static final int ZERO = 0;
    /**
     * Read in onCreate and handed to GameDataService on the worker thread; null until onCreate has
     * parsed it.
     */
    public CountType gameCount;
    public boolean loadFailed;
    /**
     * Set on the first qualifying resume so later resumes, such as after returning from another
     * window, do not submit a second load.
     */
    public boolean loadStarted;

    @Override
    public final void onBackPressed()
    //-------------------------------
    {
        AudioService.playFeedback();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    //----------------------------------------------------------------------
    {
        this.loadFailed = false;

        try
        {
            super.onCreate(savedInstanceState);

            final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(TrvSimApplication.instance);
            // Enum valueOf throws NullPointerException when no count has been saved yet and
            // IllegalArgumentException for an unknown name; either lands in the catch below, which
            // sets loadFailed and so blocks the load in onPostResume.
            this.gameCount = CountType.valueOf(
                sharedPreferences == null ? null :
                    sharedPreferences.getString("pref_last_game_count", null)
            );

            setContentView(R.layout.activity_load);
            UiHelper.applyTheme(this);
            UiHelper.applyWindowDefaults(this);
            ((TextView)findViewById(R.id.loading_countcode)).setText(
                Html.fromHtml("<b>Game Length:</b> " + this.gameCount.name())
            );
        }
        catch (Exception ex)
        {
            showError();
            this.loadFailed = true;
            ReportHelper.logError(ex, "LoadActivity_onCreate");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu p_menu)
    //-------------------------------------------------------------
    {
        return false;
    }

    @Override
    public final void onPostResume()
    //---------------------------------
    {
        super.onPostResume();

        if (!this.loadFailed && !this.loadStarted)
        {
            // The first resume after a successful onCreate submits the load on a single-thread
            // executor, keeping the UI thread free while game data is built; later resumes wait
            // for it, and the executor's thread ends once the load is done.
            this.loadStarted = true;
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(
                new Runnable()
                {
                    @Override public void run()
                    //--------------------------
                    {
                        boolean success;

                        try
                        {
                            final CountType type = gameCount;

                            // Create the container loader only once
                            if (SessionService.containerLoader == null)
                            {
                                SessionService.containerLoader = new ContainerLoadService();
                            }
                            SessionService.gameData = GameDataService.createGameData(type, SessionService.containerLoader);
                            // Clears any earlier game's result so the new game starts without one.
                            SessionService.result = null;

                            success = true;
                        }
                        catch (Exception ex_1)
                        {
                            ReportHelper.logError(ex_1, "LoadActivity_onPostResume");
                            success = false;
                        }

                        // success is assigned in both the try and the catch, so it is not
                        // effectively final; this final copy is what lets the inner Runnable read
                        // it.
                        final Boolean boxedSuccess = success;

                        try
                        {
                            // Holds the loading screen for 1.4 seconds after the work ends,
                            // however fast it was; an interrupt just cuts the wait short.
                            Thread.sleep(1400L);
                        }
                        catch (InterruptedException ignored) {}

                        // Starting an activity and showing the error both touch the UI, so the
                        // outcome is handed back to the main thread.
                        runOnUiThread(
                            new Runnable()
                            {
                                @Override public void run()
                                //-------------------------
                                {
                                    if (boxedSuccess)
                                    {
                                        startActivity(new Intent(LoadActivity.this, TrvActivity.class));
                                        // Finishing removes the loading screen from the back
                                        // stack, so back from the game does not land here.
                                        finish();
                                    }
                                    else
                                    {
                                        showError();
                                        loadFailed = true;
                                    }
                                }
                            }
                        );
                    }
                }
            );
            executor.shutdown();
        }
    }
}
