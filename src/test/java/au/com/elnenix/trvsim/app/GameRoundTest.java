/*
 * Robolectric tests that play a round of TrvActivity through its screen. setUp puts three
 * questions of a SHORT game into SessionService.gameData and then builds the activity. Each test
 * taps keys and buttons and reads back cell lines, labels, key colours, sounds and the next
 * started activity. Keys are found by their label in whichever grid is visible, and each tap is
 * followed by idle() so posted work runs before the checks.
 */
package au.com.elnenix.trvsim.app;

import static au.com.elnenix.trvsim.app.Screens.fedBack;
import static au.com.elnenix.trvsim.app.Screens.idle;
import static au.com.elnenix.trvsim.app.Screens.tap;
import static au.com.elnenix.trvsim.app.Screens.text;
import static au.com.elnenix.trvsim.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.elnenix.trvsim.app.model.CountType;
import au.com.elnenix.trvsim.app.model.GameData;
import au.com.elnenix.trvsim.app.service.SessionService;
import au.com.elnenix.trvsim.app.service.SettingsService;
import au.com.elnenix.trvsim.core.model.TrvItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The packs are hidden, so each round starts behind the loader with game data of its own. */
@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

    private TrvActivity round;

    @Before
    public void setUp() {
        // Sound goes on before the round is built, so that fedBack can report the sounds that
        // guesses play.
        Screens.enableSound();
        List<TrvItem> items = new ArrayList<>();
        // A one-word answer, a two-word answer in lower case and one with digits, so that the
        // tests reach several cell lines and both grids.
        items.add(item("Capital of Cuba?", "Havana"));
        items.add(item("City that never sleeps?", "new york"));
        items.add(item("First crewed landing on the moon?", "Apollo 11"));
        GameData gameData = new GameData();
        gameData.countType = CountType.SHORT;
        gameData.items = items;
        SessionService.gameData = gameData;
        // gameData must be in place before setup(), which creates, starts and resumes the
        // activity; a test that changes the items has to build the round again.
        round = Robolectric.buildActivity(TrvActivity.class).setup().get();
        idle();
    }

    private static TrvItem item(String question, String answer) {
        TrvItem item = new TrvItem();
        item.setQuestion(question);
        item.addAnswer(answer);
        return item;
    }

    private RecyclerView keyboard() {
        // The round uses the top grid or the bottom one depending on the question, so the search
        // follows whichever panel is visible.
        return round.findViewById(round.findViewById(R.id.panelTopGrid).getVisibility() == View.VISIBLE
            ? R.id.listTopGrid : R.id.listBottomGrid);
    }

    private View key(char character) {
        RecyclerView keyboard = keyboard();
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View key = keyboard.getChildAt(i);
            if (((TextView) key.findViewById(R.id.txtKey)).getText().equals("" + character)) {
                return key;
            }
        }
        throw new AssertionError("no key " + character);
    }

    private void press(String characters) {
        for (char character : characters.toCharArray()) {
            key(character).performClick();
            // Each click is followed by idle() so that posted work finishes before the next key or
            // check.
            idle();
        }
    }

    private String cells(int lineId) {
        // Joins the texts of one line's cells into a single string, where '#' marks a hidden
        // letter, so "Havana" starts as six of them.
        return texts(round.findViewById(lineId)).replace("\n", "");
    }

    private int keyColor(char character) {
        // Key backgrounds are plain colours: key_pressed marks a used key and key_normal an unused
        // one.
        return ((ColorDrawable) key(character).getBackground()).getColor();
    }

    private int color(int id) {
        return round.getResources().getColor(id);
    }

    @Test
    public void roundStartsWithTheFirstQuestionHiddenAndTheLetterKeyboard() {
        assertEquals("1 Of 10\u00a0", text(round, R.id.lblTrvProgress));
        // The right-hand label weighs the questions still to come, which at the first question is
        // 10 - 1 = 9.
        assertEquals(9f, ((LinearLayout.LayoutParams) round.findViewById(R.id.lblTrvProgress2).getLayoutParams()).weight, 0);
        assertEquals("Capital of Cuba?", text(round, R.id.txtTrvQuestion));
        assertEquals("######", cells(R.id.txtTop));
        assertEquals(View.GONE, round.findViewById(R.id.txtMiddle).getVisibility());
        assertEquals("#6 Lives", text(round, R.id.txtTrvLives));
        StringBuilder stars = new StringBuilder();
        for (Object id : TrvActivity.getLifeIconIds()) {
            stars.append(text(round, (Integer) id));
        }
        assertEquals("\u272b\u272b\u272b\u272b\u272b\u272b", stars.toString());
        assertEquals("Hints #3", text(round, R.id.txtTrvHints));
        GridLayoutManager grid = (GridLayoutManager) keyboard().getLayoutManager();
        assertEquals(R.id.listTopGrid, keyboard().getId());
        // Twenty spans per row, with two for each letter and one for each '|' spacer: QWERTYUIOP
        // fills 10 × 2 = 20, |ASDFGHJKL| fills 1 + 18 + 1 = 20, and index 10 is the first spacer.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(10));
        assertEquals(20, grid.getSpanCount());
    }

    @Test
    public void guessesShowTheirLettersAndMissesCostLives() {
        press("A");
        assertEquals("#A#A#A", cells(R.id.txtTop));
        // Z is not in Havana, so one life goes, the sixth star changes glyph and the Z key turns
        // pressed, while the untouched Q stays normal.
        press("Z");
        assertTrue(fedBack(R.raw.forgiven));
        assertEquals("#5 Lives", text(round, R.id.txtTrvLives));
        assertEquals("\u272a", text(round, R.id.outcomeImage6));
        assertEquals(color(R.color.key_pressed), keyColor('Z'));
        assertEquals(color(R.color.key_normal), keyColor('Q'));
        press("Z");
        assertEquals("#5 Lives", text(round, R.id.txtTrvLives));
        // the list drops its key views and makes new ones, as when they scroll out of sight
        keyboard().setAdapter(keyboard().getAdapter());
        idle();
        // After the list rebuilds its views, a fresh miss still costs a life, taking 5 down to 4.
        press("Q");
        assertEquals("#4 Lives", text(round, R.id.txtTrvLives));
        press("HVN");
        assertTrue(text(round, R.id.txtWordResult).contains("C\u00a0O\u00a0R\u00a0R\u00a0E\u00a0C\u00a0T\u00a0!"));
        // Havana is finished with 4 lives left, so the 10 points plus a bonus of 2 per life (4 × 2
        // = 8) give 18.
        assertEquals("18", text(round, R.id.txtWordScore));
        assertEquals("8", text(round, R.id.txtWordBonus));
    }

    @Test
    public void wordsBeyondTheThirdShareTheLastLine() {
        SessionService.gameData.items.set(0, item("Longest-running musical?", "The Phantom of the Opera"));
        round = Robolectric.buildActivity(TrvActivity.class).setup().get();
        press("E");
        // The answer splits as The / Phantom / of the Opera; the last line holds 10 letters plus 2
        // spaces, making 12 cells.
        assertEquals("##E", cells(R.id.txtTop));
        assertEquals("#######", cells(R.id.txtMiddle));
        assertEquals("####E##E##", cells(R.id.txtBottom));
        assertEquals(12, ((LinearLayout) round.findViewById(R.id.txtBottom)).getChildCount());
    }

    @Test
    public void sixMissesLockTheQuestionOut() {
        // None of QWERTY is in Havana, so six misses end the question as OUT and count one wrong.
        press("QWERTY");
        assertTrue(text(round, R.id.txtWordResult).contains("O\u00a0U\u00a0T"));
        assertEquals("1", text(round, R.id.txtScoreWrong));
    }

    @Test
    public void hintsShowTheFirstHiddenLetterAndCostTheBonus() {
        tap(round, R.id.btnTrvHint);
        // Hints reveal H, then every A, then V; a fourth hint with none left changes nothing.
        assertEquals("H#####", cells(R.id.txtTop));
        assertEquals("Hints #2", text(round, R.id.txtTrvHints));
        tap(round, R.id.btnTrvHint);
        tap(round, R.id.btnTrvHint);
        assertEquals("HAVA#A", cells(R.id.txtTop));
        tap(round, R.id.btnTrvHint);
        assertEquals("HAVA#A", cells(R.id.txtTop));
        press("N");
        // Finishing after using hints scores the 10 points but no bonus.
        assertEquals("10", text(round, R.id.txtWordScore));
        assertEquals("0", text(round, R.id.txtWordBonus));
    }

    @Test
    public void givingUpEndsTheQuestionAsWrong() {
        // The grade button gives the question up, which counts it as wrong.
        tap(round, R.id.btnTrvGrade);
        assertTrue(text(round, R.id.txtWordResult).contains("G\u00a0A\u00a0V\u00a0E"));
        assertEquals("0", text(round, R.id.txtScoreCorrect));
        assertEquals("1", text(round, R.id.txtScoreWrong));
    }

    @Test
    public void resultPanelSumsUpAndNextGoesOnToTheResultScreen() {
        press("HAVN");
        // A correct answer opens the result preview rather than the info panel, and a round with
        // no misses earns a bonus of 6 × 2 = 12.
        assertEquals(View.VISIBLE, round.findViewById(R.id.panelResultPreview).getVisibility());
        assertEquals(View.GONE, round.findViewById(R.id.panelResultInfo).getVisibility());
        assertEquals("Havana", text(round, R.id.txtAnswer));
        assertEquals("1", text(round, R.id.txtScoreCorrect));
        assertEquals("10", text(round, R.id.txtGrossScore));
        assertEquals("12", text(round, R.id.txtGrossBonus));
        tap(round, R.id.btnTrvNext);
        assertEquals("2 Of 10\u00a0", text(round, R.id.lblTrvProgress));
        // The second question, "new york", splits into 3 and 4 cells, keys used on the first
        // question are normal again, and the answer panel later shows it capitalised.
        assertEquals("###", cells(R.id.txtTop));
        assertEquals("####", cells(R.id.txtMiddle));
        assertEquals(color(R.color.key_normal), keyColor('H'));
        tap(round, R.id.btnTrvGrade);
        assertEquals("New York", text(round, R.id.txtAnswer));
        tap(round, R.id.btnTrvNext);
        // For the third question the keys sit in the bottom grid and include digits; pressing 1
        // fills both cells of "11".
        assertEquals(R.id.listBottomGrid, keyboard().getId());
        press("1");
        assertEquals("######11", cells(R.id.txtTop) + cells(R.id.txtMiddle));
        tap(round, R.id.btnTrvGrade);
        tap(round, R.id.btnTrvNext);
        // Next after the third item starts ResultActivity, even though a SHORT game counts ten
        // questions.
        Intent next = shadowOf(round).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void audioButtonCyclesSoundAndVibration() {
        // The icon and the stored flags after each of four taps in turn, starting from sound and
        // vibration both on; the fourth tap returns to that start.
        int[] icons = {R.drawable.audio_vol_1, R.drawable.audio_vib_vol_0, R.drawable.audio_vol_0, R.drawable.audio_vib_vol_1};
        String[] settings = {"true false", "false true", "false false", "true true"};
        ImageView icon = round.findViewById(R.id.btnTrvAudio);
        for (int i = 0; i < icons.length; i++) {
            tap(round, R.id.btnTrvAudio);
            assertEquals(settings[i], SettingsService.readBoolean("pref_last_game_sound") + " "
                + SettingsService.readBoolean("pref_last_game_vib"));
            assertSame(round.getResources().getDrawable(icons[i]).getConstantState(), icon.getDrawable().getConstantState());
        }
    }

    @Test
    public void exitDialogCancelsOrLeavesForTheStartScreen() {
        tap(round, R.id.btnTrvClose);
        DialogFragment dialog = (DialogFragment) round.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        dialog.requireView().findViewById(R.id.btnExitCancel).performClick();
        idle();
        // Cancel removes the dialog and the round goes on, as a later guess still works.
        assertTrue(round.getSupportFragmentManager().getFragments().isEmpty());
        press("A");
        assertEquals("#A#A#A", cells(R.id.txtTop));
        // Back opens the same dialog, and confirming it starts StartActivity and clears
        // SessionService.gameData.
        round.onBackPressed();
        idle();
        dialog = (DialogFragment) round.getSupportFragmentManager().getFragments().get(0);
        dialog.requireView().findViewById(R.id.btnExitConfirm).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(round).getNextStartedActivity().getComponent().getClassName());
        assertNull(SessionService.gameData);
    }

    @Test
    public void resultScreenShowsAndStoresTheScore() {
        press("HAVN");
        // The first question is already right, and the loop gives up the other two, pressing Next
        // after each: 1 correct and 2 wrong.
        for (int question = 0; question < 3; question++) {
            if (question > 0) {
                tap(round, R.id.btnTrvGrade);
            }
            tap(round, R.id.btnTrvNext);
        }
        ActivityController<ResultActivity> shown = Robolectric.buildActivity(ResultActivity.class, shadowOf(round).getNextStartedActivity()).setup();
        // coming back to the screen or turning the phone stores the score no second time
        ResultActivity result = shown.pause().resume().recreate().get();
        assertTrue(texts(result.findViewById(android.R.id.content))
            .matches("1\n2\n1\nSHORT\n00:00:\\d\\d\n00:00:\\d\\d\n22\n10\n12\nOK\n"));
        String stored = PreferenceManager.getDefaultSharedPreferences(result).getString("pref_score_data", "");
        // One record in the points@timestamp@time@bonus@length@duration form that
        // ScoreService.parseScores reads.
        assertTrue(stored.matches("10@\\d+@0@12@SHORT@\\d+"));
        ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
        assertTrue(texts(scores.findViewById(R.id.scores_scorelist)).contains("\n22\n"));
        tap(result, R.id.results_ok);
        assertEquals(StartActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        SessionService.result = null;
        // With no result to show, ResultActivity opens the error screen instead.
        ResultActivity none = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals(ErrorActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
    }
}
