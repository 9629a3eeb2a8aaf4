/*
 * Shows the outcome of the game just played and adds its score to the list stored in shared
 * preferences. onCreate takes the Result left in SessionService by the game. Each onPostResume, if
 * a result is present, parses the stored scores with ScoreService, appends this game's score when
 * it is not already there, writes the whole list back under pref_score_data and fills the result
 * views. Without a result it calls showError instead.
 */
package au.com.elnenix.trvsim.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;

import au.com.elnenix.trvsim.app.model.Result;
import au.com.elnenix.trvsim.app.model.Score;
import au.com.elnenix.trvsim.app.module.TrvSimApplication;
import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.service.ScoreService;
import au.com.elnenix.trvsim.app.service.SessionService;
import au.com.elnenix.trvsim.app.util.UiHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ResultActivity extends BaseActivity
//=========================================
{
    public static final int ZERO = 0;
    public Result result;

    @Override
    public final void onBackPressed()
    //-------------------------------
    {
        AudioService.playFeedback();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle p_savedInstanceState)
    //-------------------------------------------------------------------------
    {
        super.onCreate(p_savedInstanceState);
        setContentView(R.layout.activity_result);
        UiHelper.applyTheme(this);
        UiHelper.applyWindowDefaults(this);
        findViewById(R.id.results_ok).setOnClickListener(new ButtonClickListener(0, this));
        UiHelper.applyTint(findViewById(R.id.results_ok), R.color.hangman_header);
        // Captured once here; a null result, as LoadActivity leaves it when a new game starts,
        // makes onPostResume show the error.
        this.result = SessionService.result;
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

        if (this.result != null)
        {
            // update the preferences
            final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(TrvSimApplication.instance);
            final String previousScores = sharedPreferences == null ? null :
                sharedPreferences.getString("pref_score_data", null);
            final Score score = result.score;
            final List<Score> allScores = ScoreService.parseScores(previousScores);
            // The new score goes at the end of the previously stored scores, once: a later resume
            // or a turn of the phone finds it there.
            if (!allScores.contains(score)) allScores.add(score);
            // Each score is written as points@timestamp@time@bonus@LENGTH@duration, e.g.
            // 50@1000@3@4@SHORT@90000; a null entry contributes an empty string.
            final StringBuilder stringBuilder = new StringBuilder("");
            for (final Score _score : allScores)
            {
                stringBuilder.append(_score == null ? "" :
                    String.format("%d%s%d%s%d%s%d%s%s%s%d",
                        _score.points, "@",
                        _score.timestamp, "@",
                        _score.time, "@",
                        _score.bonus, "@",
                        _score.countType.name(), "@",
                        _score.duration
                    )
                );
                // The separator depends on list size, not position: with two or more scores a %
                // follows every entry, the last included, and a single score gets none.
                if ((allScores.size() - 1) > 0) stringBuilder.append("%");
            }
            final String scoreData = stringBuilder.toString();
            final SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(TrvSimApplication.instance).edit();
            editor.putString("pref_score_data", scoreData);
            // commit stores the list synchronously before the views are filled.
            editor.commit();

            // show the details
            final DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
            // Durations are in milliseconds and are formatted as times on the epoch day in GMT, so
            // 75000 ms shows as 00:01:15 in any zone.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            UiHelper.setTextById(this, R.id.results_correct, this.result.correct + "");
            UiHelper.setTextById(this, R.id.results_wrong, (this.result.correct + this.result.wrong - this.result.correct) + "");
            UiHelper.setTextById(this, R.id.results_bonus, this.result.bonuses + "");
            UiHelper.setTextById(this, R.id.results_type, score.countType.name());
            // Average time per question is the duration over all answers, e.g. 120000 ms across 8
            // answers gives 15000 ms, shown as 00:00:15.
            UiHelper.setTextById(this, R.id.results_average, dateFormat.format(new Date(score.duration / (this.result.correct + this.result.wrong))));
            UiHelper.setTextById(this, R.id.results_duration, dateFormat.format(new Date(score.duration)));
            // The total shown is points plus bonus, e.g. 50 + 4 = 54, with each part also shown on
            // its own below.
            UiHelper.setTextById(this, R.id.results_total_score, (score.points + score.bonus) + "");
            UiHelper.setTextById(this, R.id.results_points, score.points + "");
            UiHelper.setTextById(this, R.id.results_bonuses, score.bonus + "");
        }
        else
        {
            showError();
        }
    }
}
