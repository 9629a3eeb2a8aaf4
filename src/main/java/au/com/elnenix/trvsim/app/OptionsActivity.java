/*
 * Lets the player pick a game length with a three-step seek bar and toggle sound and vibration,
 * then saves the choices and starts the loading screen. onCreate reads the saved length from
 * pref_last_game_count, sets the seek bar to it, restores the two check boxes through
 * SettingsService, fills the help texts and wires the OK, back and seek bar listeners. Seek bar
 * positions 0, 1 and 2 stand for SHORT, LONG and MARATHON throughout: in the OK listener, in
 * showCountDetails and, through CountType.getIndex, when the saved value is restored. Exceptions
 * raised while wiring and filling the views are logged and followed by showError.
 */
package au.com.elnenix.trvsim.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import au.com.elnenix.trvsim.app.model.CountType;
import au.com.elnenix.trvsim.app.module.TrvSimApplication;
import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.service.SettingsService;
import au.com.elnenix.trvsim.app.util.ReportHelper;
import au.com.elnenix.trvsim.app.util.UiHelper;

public class OptionsActivity extends BaseActivity
//=======================================
{
    public static final int ZERO = 0;

    @Override
    public final void onBackPressed()
    //-------------------------------
    {
        // Plays the feedback sound before the default back handling finishes this screen.
        AudioService.playFeedback();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    //----------------------------------------------------------------------
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        UiHelper.applyTheme(this);
        // The up arrow is only enabled when the theme supplies an action bar.
        ActionBar actionBar =
            getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        UiHelper.applyWindowDefaults(this);

        try
        {
            // Saves the selected length, stores and applies the sound and vibration choices, then
            // replaces this screen with LoadActivity.
            final View.OnClickListener okListener =
                new View.OnClickListener()
                {
                    @Override public void onClick(final View p_view)
                    //----------------------------------------------
                    {
                        AudioService.playFeedback();

                        if (((TextView)findViewById(R.id.options_countcode)).getText() != null)
                        {
                            final int index = ((SeekBar)findViewById(R.id.options_countseek)).getProgress();
                            // Maps progress to a length; for example, progress 1 gives LONG, and
                            // the string "LONG" is saved, which LoadActivity reads back with
                            // CountType.valueOf.
                            final String name = (index == 0 ? CountType.SHORT :
                                                (index == 1 ? CountType.LONG  :
                                                (index == 2 ? CountType.MARATHON : null))).name();
                            final SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(TrvSimApplication.instance)
                                .edit();
                            editor.putString("pref_last_game_count", name);
                            // commit writes synchronously, so the new length is stored before
                            // LoadActivity is started below and reads it.
                            editor.commit();
                        }

                        // Settings are read only when OK is tapped, so leaving by back or up
                        // discards changes to length, sound and vibration.
                        try
                        {
                            final boolean sounded = ((CheckBox)findViewById(R.id.options_game_sound)).isChecked();
                            final boolean vibrate = ((CheckBox)findViewById(R.id.options_game_vibrate)).isChecked();
                            SettingsService.writeBoolean("pref_last_game_sound", sounded);
                            SettingsService.writeBoolean("pref_last_game_vib", vibrate);
                            // The static AudioService flags are set before the next playFeedback,
                            // so that call already honours the new choices.
                            AudioService.soundEnabled = sounded;
                            AudioService.vibrationEnabled = vibrate;
                            AudioService.playFeedback();

                            startActivity(new Intent(OptionsActivity.this, LoadActivity.class));
                            // Finishing removes the options screen from the back stack while the
                            // game loads.
                            finish();
                        }
                        catch (Exception ex_1)
                        {
                            ReportHelper.logError(ex_1, "OptionsActivity_onOk");
                            showError();
                        }
                    }
                };
            findViewById(R.id.options_ok).setOnClickListener(okListener);


            // Returns to StartActivity and closes this screen instead of leaving it beneath.
            final View.OnClickListener backlistener =
                new View.OnClickListener()
                {
                    @Override public void onClick(final View p_view)
                    //----------------------------------------------
                    {
                        AudioService.playFeedback();
                        AudioService.playFeedback();
                        startActivity(new Intent(OptionsActivity.this, StartActivity.class));
                        finish();
                    }
                };
            findViewById(R.id.options_back).setOnClickListener(backlistener);


            final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(TrvSimApplication.instance);
            // With no saved length, valueOf receives null and throws; the final catch then logs
            // it, calls showError and leaves the rest of the view unset.
            final CountType count = CountType.valueOf(
                sharedPreferences == null ? null :
                    sharedPreferences.getString("pref_last_game_count", null)
            );
            // The index becomes the seek bar progress, so it must be 0, 1 or 2 to agree with the
            // mapping used by the OK listener and showCountDetails.
            final int index = count.getIndex();

            ((SeekBar)findViewById(R.id.options_countseek)).setMax(2);
            ((SeekBar)findViewById(R.id.options_countseek)).setProgress(index);

            // The change listener is attached only after setProgress, so the details for the
            // restored length are drawn here by hand.
            showCountDetails(index);


            final SeekBar.OnSeekBarChangeListener listener =
                new SeekBar.OnSeekBarChangeListener()
                {
                    @Override public void onProgressChanged(final SeekBar p_seek, final int p_progress, final boolean p_fromUser)
                    //------------------------------------------------------------------------------------------------------------
                    {
                        // Called for user drags and code changes alike, redrawing the count and
                        // description for the new position.
                        showCountDetails(p_progress);
                    }

                    @Override public void onStartTrackingTouch(final SeekBar p_seek)
                    //--------------------------------------------------------------
                    {
                        // not used
                    }

                    @Override public void onStopTrackingTouch(final SeekBar p_seek)
                    //-------------------------------------------------------------
                    {
                        // not used
                    }
                };
            ((SeekBar)findViewById(R.id.options_countseek)).setOnSeekBarChangeListener(listener);


            ((CheckBox)findViewById(R.id.options_game_sound))
                .setChecked(SettingsService.readBoolean("pref_last_game_sound"));
            ((CheckBox)findViewById(R.id.options_game_vibrate))
                .setChecked(SettingsService.readBoolean("pref_last_game_vib"));


            ((TextView)findViewById(R.id.options_help_game)).setText(
                Html.fromHtml(
                    "<b><u>G A M E</u></b><br/>" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;<b>&bull;</b> <b>Simply Trivia</b>" +
                        " is a <b>Hangman</b>" +
                        " style trivia game." +
                        " After <b>6</b>" +
                        " incorrect <b>Lives</b>" +
                        " (guesses) the question is locked out." +
                        "<br/><br/>" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;<b>&bull;</b> <b>Tap</b>" +
                        " on the letters" +
                        " to guess the answer." +
                        " Based on the answer a maximum of" +
                        " <b>4 Hints</b>" +
                        " are available per question."
                )
            );

            ((TextView)findViewById(R.id.options_help_score)).setText(
                Html.fromHtml(
                    "<b><u>S C O R E S</u></b>" +
                        "<br/>" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;<b>&bull;</b> Each correct answer fetches <b>10 points</b> as <b>Score</b>." +
                        "<br/><br/>" +
                        "&nbsp;&nbsp;&nbsp;&nbsp;<b>&bull;</b> Each <b>Life</b> left over after answering the question correctly adds <b>2 points</b> as <b>Bonus</b>." +
                        " No bonus points are awarded if <b>Hints</b> are used."
                )
            );


            UiHelper.applyTint(findViewById(R.id.options_back), R.color.hangman_header);
            UiHelper.applyTint(findViewById(R.id.options_ok), R.color.hangman_header);
        }
        catch (Exception ex_2)
        {
            ReportHelper.logError(ex_2, "OptionsActivity_initView");
            showError();
        }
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
            // The action bar's up arrow, enabled in onCreate, arrives with the platform id home;
            // NavUtils then goes to the parent activity declared for this one.
            case android.R.id.home:
                AudioService.playFeedback();
                NavUtils.navigateUpFromSameTask(OptionsActivity.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Redraws the count and description views for a seek bar position, choosing the length with
     * the same 0, 1, 2 to SHORT, LONG, MARATHON mapping that the OK listener saves.
     */
    public final void showCountDetails(final int progress)
    //--------------------------------------------------
    {
        CountType ct;

        switch (progress)
        {
            case 0:
                ct = CountType.SHORT;
                break;

            case 1:
                ct = CountType.LONG;
                break;

            case 2:
                ct = CountType.MARATHON;
                break;

            default:
                ct = null;
                break;
        }

        ((TextView)findViewById(R.id.options_countcode))
            .setText(Html.fromHtml(ct.getCount() + "") + "\u00A0");

        ((TextView)findViewById(R.id.options_countdesc))
            .setText(Html.fromHtml(String.format(
                "In a <b>%s (%s)</b> game you will need" +
                    " to answer <b>%d</b>" +
                    " questions to complete the game",
                ct.name(), ct.getCode(), ct.getCount())
            )
        );
    }
}
