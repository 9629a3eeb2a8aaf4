/*
 * Shows the stored high scores as a table, one game length at a time, chosen with a spinner.
 * onPostResume parses pref_score_data with ScoreService and sorts every score into a TreeSet per
 * CountType in scoresByType. showScoresFor then rebuilds the table for one length, or shows the
 * empty notice when that length has none. The spinner lists the enum names, so a selection
 * converts back to a CountType with valueOf and drives showScoresFor.
 */
package au.com.elnenix.trvsim.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import au.com.elnenix.trvsim.app.model.CountType;
import au.com.elnenix.trvsim.app.model.Score;
import au.com.elnenix.trvsim.app.module.TrvSimApplication;
import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.service.ScoreService;
import au.com.elnenix.trvsim.app.util.UiHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public class ScoresActivity extends BaseActivity
//=========================================
{
    public static final int ZERO = 0;
    /**
     * Filled on each resume and read by showScoresFor; the TreeSets order scores by Score's own
     * comparison and keep entries that compare equal only once, so resuming again does not
     * duplicate rows.
     */
    public EnumMap<CountType, Set<Score>> scoresByType;

    public final void showScoresFor(final CountType countType)
    //---------------------------------------------------
    {
        final TableLayout tableLayout = findViewById(R.id.scores_scorelist);
        // Rows from the previously shown length are cleared first, otherwise switching lengths
        // would stack tables.
        tableLayout.removeAllViews();
        final Set<Score> scores = this.scoresByType.get(countType);
        // A length with no stored scores has no set in the map, so null and empty both show the
        // no-scores notice.
        if (scores != null && scores.size() > 0)
        {
            findViewById(R.id.scores_scorepanel).setVisibility(View.VISIBLE);
            findViewById(R.id.scores_noscores).setVisibility(View.GONE);

            // Copied to a list in TreeSet order so each row's rank can be taken from its position:
            // the first score is #1.
            final List<Score> list = new ArrayList<>(scores);

            for (int i = 0; i < list.size(); i++)
            {
                final Score score = list.get(i);
                // The timestamp is a moment in time and is shown in the device's zone, while the
                // duration below is an elapsed span formatted in GMT, so 90000 ms reads 00:01:30.
                final DateFormat dateFormat1 = new SimpleDateFormat("dd/MMM/yy HH:mm");
                dateFormat1.setTimeZone(TimeZone.getDefault());
                final DateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
                dateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
                final TableRow tableRow = new TableRow(this);
                tableRow.setLayoutParams(new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT,
                        0.0f
                    )
                );
                tableRow.addView(createScoreCell("#" + (i + 1), -1));
                tableRow.addView(createScoreCell(dateFormat1.format(new Date(score.timestamp)) + "", -1));
                // The score cell shows points plus bonus in bold and in the header colour; the
                // other cells pass -1 to keep the layout's colour.
                tableRow.addView(createScoreCell(String.format(Locale.ENGLISH, "<b>%d</b>", score.points + score.bonus), R.color.hangman_header));
                tableRow.addView(createScoreCell(dateFormat2.format(new Date(score.duration)) + "", -1));
                tableLayout.addView(tableRow);
            }
        }
        else
        {
            findViewById(R.id.scores_scorepanel).setVisibility(View.GONE);
            findViewById(R.id.scores_noscores).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed()
    //-------------------------------
    {
        AudioService.playFeedback();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    //-----------------------------------------------------------
    {
        super.onCreate(savedInstanceState);
        // Created once per activity instance, before any resume adds scores to it.
        this.scoresByType = new EnumMap<>(CountType.class);
        setContentView(R.layout.activity_scores);
        UiHelper.applyTheme(this);
        ActionBar actionBar =
            getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        UiHelper.applyWindowDefaults(this);

        final ArrayAdapter<String> adapter =
            new ArrayAdapter<String>(
                this,
                R.layout.spinner_top_item,
                new String[]{
                    CountType.SHORT.name(),
                    CountType.LONG.name(),
                    CountType.MARATHON.name()
                }
            );
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ((Spinner)findViewById(R.id.scores_summary_spinner))
            .setAdapter(adapter);
        ((Spinner)findViewById(R.id.scores_summary_spinner))
            .setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener()
                {
                    @Override public void onNothingSelected(final AdapterView<?> p_parent) {}

                    @Override
                    public void onItemSelected(
                            final AdapterView<?> parent,
                            final View p_view,
                            final int p_position,
                            final long p_id)
                    //-------------------------------------------------
                    {
                        // The spinner labels are the enum names, so valueOf turns the selected
                        // label straight back into its CountType.
                        showScoresFor(CountType.valueOf(parent.getItemAtPosition(p_position) + ""));
                    }
                }
            );
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu p_menu)
    //-------------------------------------------------------------
    {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    //-------------------------------------------------------------
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                AudioService.playFeedback();
                // Up goes to the parent activity declared for this screen, after the feedback
                // sound.
                NavUtils.navigateUpFromSameTask(ScoresActivity.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostResume()
    //---------------------------------
    {
        super.onPostResume();
        final SharedPreferences sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(TrvSimApplication.instance);
        final String previousScores =
            sharedPreferences == null ? null :
                sharedPreferences.getString("pref_score_data", null);

        // With nothing stored, the map is left as it was and every length without entries shows
        // the no-scores notice.
        if (previousScores != null && previousScores.length() > 0)
        {
            final List<Score> allScores = ScoreService.parseScores(previousScores);
            for (final Score score : allScores)
            {
                final CountType countType = score.countType;
                Set<Score> scoreSet = this.scoresByType.get(countType);
                if (scoreSet == null)
                {
                    scoreSet = new TreeSet<>();
                    this.scoresByType.put(countType, scoreSet);
                }
                scoreSet.add(score);
            }
        }

        ((Spinner)findViewById(R.id.scores_summary_spinner)).setSelection(0);
        // Position 0 is SHORT; the direct call redraws the table even when the spinner was already
        // at 0 and fires no selection callback.
        showScoresFor(CountType.SHORT);
    }

    /**
     * Builds one table cell from the cell layout, reading its text as HTML so tags like <b>
     * render; a colour resource of -1 leaves the layout's colour.
     */
    public final TextView createScoreCell(final String text, final int colorResource)
    //--------------------------------------------------------------------------
    {
        // Inflated with no parent so the caller can add it to the row itself.
        final TextView textView = (TextView)getLayoutInflater().inflate(R.layout.table_cell_score, null);
        textView.setText(Html.fromHtml(text));
        if (colorResource != -1) textView.setTextColor(TrvSimApplication.instance.getResources().getColor(colorResource));
        return textView;
    }
}
