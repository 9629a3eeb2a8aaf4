/*
 * Runs one trivia game screen: the player fills in a masked answer letter by letter from an
 * on-screen keyboard, can take hints, and sees a result panel after each item. onCreate wires the
 * buttons, keyboards and answer box and sets the state to STARTED; onPostResume then builds a
 * fresh GameSession from SessionService.gameData and calls loadNextWord. Each key press or hint
 * goes through session.submitGuess, which either leads to showResult or to refreshStatus. The
 * state field and the static AudioService flags are shared by all handlers, and the game ends by
 * handing the result to ResultActivity or returning to StartActivity.
 */
package au.com.elnenix.trvsim.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import au.com.elnenix.trvsim.app.model.GameData;
import au.com.elnenix.trvsim.app.model.GameState;
import au.com.elnenix.trvsim.app.model.InputKey;
import au.com.elnenix.trvsim.app.model.OutcomeType;
import au.com.elnenix.trvsim.app.model.Result;
import au.com.elnenix.trvsim.app.model.Score;
import au.com.elnenix.trvsim.app.module.TrvSimApplication;
import au.com.elnenix.trvsim.app.service.AudioService;
import au.com.elnenix.trvsim.app.service.GameSession;
import au.com.elnenix.trvsim.app.service.InputKeyService;
import au.com.elnenix.trvsim.app.service.SessionService;
import au.com.elnenix.trvsim.app.service.SettingsService;
import au.com.elnenix.trvsim.app.util.AudioUtil;
import au.com.elnenix.trvsim.app.util.UiHelper;
import au.com.elnenix.trvsim.app.view.TrvSimControlBox;
import au.com.elnenix.trvsim.app.view.TrvSimDiag;
import au.com.elnenix.trvsim.app.view.TrvSimDiagCallback;
import au.com.elnenix.trvsim.app.view.TrvSimGridAdapter;
import au.com.elnenix.trvsim.core.model.TrvItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@SuppressLint("SetTextI18n")
public class TrvActivity extends BaseActivity {
    /**
     * Shared across instances and filled lazily by getLifeIconIds; always holds six view ids once
     * built.
     */
    public static List lifeIconIds;
    /**
     * Moves STARTED → IN_PROGRESS on the first resume, toggles with PAUSED across pause and
     * resume, and ends at FINISHED; IN_ERROR changes how handleExit leaves the screen.
     */
    public GameState state;
    public TrvSimGridAdapter topGridAdapter;
    public TrvSimGridAdapter bottomGridAdapter;
    public TrvSimControlBox controlBox;
    /**
     * Built in onPostResume and set to null by an error exit; every handler reads and writes it
     * directly.
     */
    public GameSession session;

    /**
     * The six ids line up with the six lives a fresh item starts with, which is why the loops in
     * loadNextWord and refreshStatus run to a fixed 6.
     */
    public static List getLifeIconIds() {
        if (lifeIconIds == null) {
            lifeIconIds = Arrays.asList(R.id.outcomeImage1, R.id.outcomeImage2, R.id.outcomeImage3,
                    R.id.outcomeImage4, R.id.outcomeImage5, R.id.outcomeImage6);
        }
        return lifeIconIds;
    }

    /**
     * Fills the result panel for the finished item: the revealed answer, running totals from
     * session.result, and an outcome headline, image and colour, then plays sound or vibration as
     * the AudioService flags allow.
     */
    public final void showResult() {
        OutcomeType outcomeType = session.outcome;
        TextView answerText = (TextView) findViewById(R.id.txtAnswer);
        // Mask characters are stripped first, so an answer such as "new york" becomes "New York"
        // after the title-case loop below.
        String answer = session.getAnswer().replace("#", "");
        // An empty answer skips the title-case loop and leaves the text view blank.
        if (answer.length() != 0) {
            // Title-case the first letter of each word
            char[] chars = answer.toCharArray();
            boolean wordStart = true;
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (Character.isWhitespace(c)) {
                    wordStart = true;
                } else if (wordStart) {
                    chars[i] = Character.toTitleCase(c);
                    wordStart = false;
                }
            }
            answer = new String(chars);
        }
        answerText.setText(answer);
        setResultVisible(true);

        Result res = session.result;
        int correct = res.correct;
        int wrong = res.wrong;

        TextView textScoreCorrect = (TextView) findViewById(R.id.txtScoreCorrect);
        textScoreCorrect.setText("" + correct);
        UiHelper.updateProgressBar(TrvActivity.this, R.id.lblScoreCorrect1,
                R.id.lblScoreCorrect2, correct, correct + wrong);

        TextView textScoreWrong = (TextView) findViewById(R.id.txtScoreWrong);
        textScoreWrong.setText("" + wrong);
        UiHelper.updateProgressBar(TrvActivity.this, R.id.lblScoreWrong1, R.id.lblScoreWrong2,
                wrong, correct + wrong);

        TextView textGrossScore = (TextView) findViewById(R.id.txtGrossScore);
        textGrossScore.setText("" + res.score.points);

        TextView textGrossBonus = (TextView) findViewById(R.id.txtGrossBonus);
        textGrossBonus.setText("" + res.score.bonus);

        int imageId;
        int color;
        // Only CORRECT gets the pass image and colour; LOCKED_OUT, GIVE_UP and any other outcome
        // share the fail styling.
        if (outcomeType == OutcomeType.CORRECT) {
            imageId = R.drawable.outcome_pass;
            color = R.color.text_outcome_correct;
        } else {
            imageId = R.drawable.outcome_fail;
            color = R.color.text_outcome_wrong;
        }

        int bonus = session.calculateBonus();
        // A correct item earns a flat 10 on top of the bonus, so a correct answer with a bonus of
        // 3 shows 13 as the item score; any other outcome scores only the bonus.
        int aScore = (session.outcome == OutcomeType.CORRECT) ? 10 : 0;

        TextView txtWordResult = (TextView) findViewById(R.id.txtWordResult);
        String sb = "";

        // Outcomes with no case here, such as NOT_SET, leave the headline as an empty string.
        switch (outcomeType) {

            case CORRECT:
                // The non-breaking space passed to spreadText keeps the spaced-out headline from
                // wrapping between letters.
                sb = "<small>You are</small><br><b>" + UiHelper.spreadText("CORRECT!", "\u00a0") + "</b>";
                break;

            case LOCKED_OUT:
                sb = "<small>You are</small><br><b>" + UiHelper.spreadText("OUT OF LIVES!", "\u00a0") + "</b>";
                break;

            case GIVE_UP:
                sb = "<small>You</small><br><b>" + UiHelper.spreadText("GAVE UP!", "\u00a0") + "</b>";
        }

        txtWordResult.setText(Html.fromHtml(sb));

        txtWordResult.setTextColor(TrvSimApplication.instance.getResources().getColor(color));
        ImageView imgWordResult = (ImageView) findViewById(R.id.imgWordResult);
        imgWordResult.setImageDrawable(ResourcesCompat.getDrawable(getResources(), imageId, null));

        TextView txtWordFinal = (TextView) findViewById(R.id.txtWordFinal);
        // maskedAnswer is upper-cased here because loadNextWord stores it in lower case.
        txtWordFinal.setText(Html.fromHtml("<small>Your answer</small><br><b>" + UiHelper.spreadText(session.maskedAnswer.toUpperCase(), "\u00a0\u00a0") + "</b><br/><small>is</small>"));
        txtWordFinal.setTextColor(TrvSimApplication.instance.getResources().getColor(color));

        ((TextView) findViewById(R.id.txtWordScore)).setText("" + (bonus + aScore));
        ((TextView) findViewById(R.id.txtWordOutcomeScore)).setText("" + aScore);
        ((TextView) findViewById(R.id.txtWordBonus)).setText("" + session.calculateBonus());

        if (outcomeType == OutcomeType.CORRECT) {
            if (AudioService.soundEnabled) {
                AudioUtil.playSound(R.raw.vivacious);
            }
        } else {
            if (AudioService.soundEnabled) {
                AudioUtil.playSound(R.raw.disaster);
            }
        }

        if (AudioService.vibrationEnabled) {
            AudioUtil.vibrate2();
        }
    }

    /**
     * Either ends the game or advances to the next item and resets all per-item state, rebuilds
     * the answer cells, and picks which keyboard to show.
     */
    public final void loadNextWord() {

        AudioService.playFeedback();

        // Checked before the index is advanced, so the last item finishes the game from the Next
        // button instead of loading past the end of the items.
        if (session.isLastItem()) {
            SessionService.result = session.result;
            state = GameState.FINISHED;
            // The result travels to ResultActivity through the static SessionService.result and
            // not through the intent.
            startActivity(new Intent(TrvActivity.this, ResultActivity.class));
            finish();
            return;
        }

        //Advance to the next item and reset the per-item state
        int nextIndex = ++session.itemIndex;
        session.currentItem = (TrvItem) session.gameData.items.get(nextIndex);
        if (session.itemIndex == 0) {
            session.startTime = System.currentTimeMillis();
        }
        String nextAnswer = session.getAnswer();
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < nextAnswer.length(); i++) {
            // Spaces become newlines and every other character becomes "#"; for "new york" the
            // mask is "###" + newline + "####", which the line split below relies on.
            if (("" + nextAnswer.charAt(i)).equals(" ")) {
                mask.append("\n");
            } else {
                mask.append("#");
            }
        }
        session.maskedAnswer = mask.toString().toLowerCase();
        session.outcome = OutcomeType.NOT_SET;
        // Matches the six life icons; refreshStatus fills that many of them.
        session.attemptsLeft = 6;
        //Longer answers allow more hints
        int length = nextAnswer.length();
        // Length counts spaces as well: "cat" gets 1 hint, "paris" 2, "new york" (8 characters) 3,
        // and anything of 16 or more 4.
        int hints = 4;
        if (length < 4) {
            hints = 1;
        } else if (length < 6) {
            hints = 2;
        } else if (length < 16) {
            hints = 3;
        }
        session.hintLimit = hints;
        // hintLimit is kept alongside hintsLeft so refreshStatus can draw used against remaining
        // hints.
        session.hintsLeft = hints;

        int current = session.itemIndex + 1;
        int count = session.gameData.countType.getCount();

        ((TextView) findViewById(R.id.lblTrvProgress)).setText(current + " Of " + count + "\u00A0");

        // Given an item count of 10 on the third item, the bar gets 3 done and 7 remaining.
        UiHelper.updateProgressBar(TrvActivity.this, R.id.lblTrvProgress1,
                R.id.lblTrvProgress2, current, count - current);

        ((TextView) findViewById(R.id.txtTrvQuestion)).setText(session.currentItem.getQuestion());

        // Hides the result panel and Next button and shows the info panel again until the item is
        // settled.
        setResultVisible(false);

        //Rebuild the answer cells, one line per word; words past the last line share it
        TrvSimControlBox box = controlBox;
        String displayText = session.getMaskedAnswer();
        ArrayList lineIds = box.entries;
        Activity activity = box.activity;
        // Every line is emptied and hidden first, so a line unused by a shorter answer does not
        // keep cells from the previous item.
        for (Object lineId : lineIds) {
            LinearLayout line = (LinearLayout) activity.findViewById((Integer) lineId);
            line.removeAllViews();
            line.setVisibility(View.GONE);
        }
        SparseArray cells = box.cells;
        cells.clear();
        // The limit caps the pieces at the number of lines, so the last piece keeps any remaining
        // words together with their separators.
        String[] words = displayText.split("\\s+", lineIds.size());
        LayoutInflater inflater = activity.getLayoutInflater();
        int lineIndex = 0;
        for (String word : words) {
            ArrayList wordCells = new ArrayList<>();
            LinearLayout line = (LinearLayout) activity.findViewById((Integer) lineIds.get(lineIndex));
            for (int i = 0; i < word.length(); i++) {
                TextView cell = (TextView) inflater.inflate(R.layout.cell_answer, line, false);
                // Each cell is square, with width and height both taken from the box's count
                // value.
                int cellSize = box.count;
                cell.setWidth(cellSize);
                cell.setHeight(cellSize);
                wordCells.add(cell);
                line.addView(cell);
            }
            line.setVisibility(View.VISIBLE);
            // Cells are stored per line index so the control box can find them when showing text.
            cells.put(lineIndex, wordCells);
            lineIndex++;
        }
        controlBox.showText(displayText);

        List lifeIconIds = getLifeIconIds();
        for (int i = 0; i < 6; i++) {
            TextView outcomeImage = (TextView) findViewById((Integer) lifeIconIds.get(i));
            // The symbol font is loaded from assets once and cached in a static field for later
            // items.
            if (UiHelper.symbolTypeface == null) {
                UiHelper.symbolTypeface = Typeface.createFromAsset(TrvSimApplication.instance.getAssets(), "fonts/app_font_symbol.ttf");
            }
            Typeface face = UiHelper.symbolTypeface;
            // isInEditMode is true only in the layout editor preview, where the asset font is not
            // applied.
            if (!outcomeImage.isInEditMode() && face != null) {
                outcomeImage.setTypeface(face);
            }
        }

        // Runs after the cells exist, because refreshStatus writes the masked text into them.
        refreshStatus();

        //Letters-only answers use the top keyboard, others the bottom one
        String answer = session.getAnswer();
        boolean lettersOnly = answer != null;
        if (lettersOnly) {
            for (int i = 0; i < answer.length(); i++) {
                char c = answer.charAt(i);
                // Spaces are allowed, so "new york" still counts as letters-only, while a digit
                // such as in "route 66" switches to the bottom keyboard.
                if (c != ' ' && !Character.isLetter(c)) {
                    lettersOnly = false;
                    break;
                }
            }
        }
        if (lettersOnly) {
            topGridAdapter.playPending();
            findViewById(R.id.panelTopGrid).setVisibility(View.VISIBLE);
            findViewById(R.id.panelBottomGrid).setVisibility(View.GONE);
        } else {
            bottomGridAdapter.playPending();
            findViewById(R.id.panelTopGrid).setVisibility(View.GONE);
            findViewById(R.id.panelBottomGrid).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outside the error state, leaving needs confirmation in a dialog whose cancel path only plays
     * feedback; in the error state it clears the shared session data and returns straight to
     * StartActivity.
     */
    public final void handleExit() {

        if (state != GameState.IN_ERROR) {
            AudioService.playFeedback();
            FragmentManager fragmentManager = getSupportFragmentManager();
            TrvActivityExitCallback onConfirm = new TrvActivityExitCallback(this);
            TrvSimDiagCallback onCancel = new TrvSimDiagCallback() {
                @Override
                public void call() {
                    AudioService.playFeedback();
                }
            };
            TrvSimDiag dialog = new TrvSimDiag();
            dialog.confirmCallback = onConfirm;
            dialog.cancelCallback = onCancel;
            dialog.show(fragmentManager, null);
        } else {
            AudioService.playFeedback();
            // Clearing SessionService.gameData also makes a later onPostResume of this screen
            // redirect to StartActivity.
            session = null;
            SessionService.result = null;
            SessionService.gameData = null;
            state = GameState.FINISHED;
            startActivity(new Intent(TrvActivity.this, StartActivity.class));
            finish();
        }
    }

    /**
     * Redraws the status for the current item from the session: the masked answer, the lives text
     * and icons, and the hints text, image and bar.
     */
    public final void refreshStatus() {
        //Update answer
        controlBox.showText(session.getMaskedAnswer().toUpperCase());

        //Update lives
        int lives = session.attemptsLeft;
        // Singular only for exactly one; zero reads "Lives".
        String livesText = lives == 1 ? "Life" : "Lives";
        ((TextView) findViewById(R.id.txtTrvLives))
                .setText(Html.fromHtml("<b>#" + lives + "</b> " + livesText));

        List lifeIconIds = getLifeIconIds();

        // The first lives icons get one symbol and the rest the other, so 4 lives fills icons 0 to
        // 3 and leaves 4 and 5 in the second form.
        for (int i = 0; i < 6; i++) {
            ((TextView) findViewById((Integer) lifeIconIds.get(i)))
                    .setText(Html.fromHtml((i < lives) ? "&#10027;" : "&#10026;"));
        }

        //Update hints
        int hintsLeft = session.hintsLeft;
        int allowedHints = session.hintLimit;
        String hintsText = hintsLeft == 1 ? "Hint" : "Hints";
        ((TextView) findViewById(R.id.txtTrvHints))
                .setText(Html.fromHtml(hintsText + " <b>#" + hintsLeft + "</b>"));
        ((ImageView) findViewById(R.id.imgHint))
                .setImageDrawable(ResourcesCompat.getDrawable(getResources(), hintsLeft == 0 ? R.drawable.outcome_hint_1 : R.drawable.outcome_hint_2, null));

        //Hint progress
        UiHelper.updateProgressBar(TrvActivity.this, R.id.lblTrvHints1,
                R.id.lblTrvHints2, hintsLeft, allowedHints - hintsLeft);
    }

    /**
     * The result preview and Next button are always shown together, and the info panel takes their
     * place when they are hidden.
     */
    public final void setResultVisible(boolean visible) {
        findViewById(R.id.panelResultPreview).setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnTrvNext).setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.panelResultInfo).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks the audio button image from the two stored preferences and copies them into the static
     * AudioService flags, which every sound and vibration check on this screen reads.
     */
    public final void refreshAudioIcon() {
        boolean isSoundEnabled = SettingsService.readBoolean("pref_last_game_sound");
        boolean isVibEnabled = SettingsService.readBoolean("pref_last_game_vib");
        int imageResource;
        if (isSoundEnabled && isVibEnabled) {
            imageResource = R.drawable.audio_vib_vol_1;
        } else if (!isSoundEnabled && isVibEnabled) {
            imageResource = R.drawable.audio_vib_vol_0;
        } else if (isSoundEnabled) {
            imageResource = R.drawable.audio_vol_1;
        } else {
            imageResource = R.drawable.audio_vol_0;
        }
        ((ImageView) findViewById(R.id.btnTrvAudio)).setImageResource(imageResource);
        ((ImageView) findViewById(R.id.btnTrvAudio)).refreshDrawableState();
        AudioService.soundEnabled = isSoundEnabled;
        AudioService.vibrationEnabled = isVibEnabled;
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        // With no game data the screen cannot run, so it returns to StartActivity.
        GameData gameData = SessionService.gameData;
        if (gameData != null) {
            if (state != GameState.IN_ERROR) {
                // Only the STARTED state set in onCreate builds a session, so returning from a
                // pause resumes the existing session instead of restarting the game.
                if (state == GameState.STARTED) {
                    GameSession newSession = new GameSession();
                    newSession.gameData = gameData;
                    Result result = new Result();
                    newSession.result = result;
                    result.wrong = 0;
                    result.correct = 0;
                    Score score = new Score();
                    score.countType = gameData.countType;
                    score.timestamp = new Date().getTime();
                    score.bonus = 0L;
                    score.points = 0L;
                    score.duration = 0L;
                    result.score = score;
                    // Set to -1 because loadNextWord increments before reading the item.
                    newSession.itemIndex = -1;
                    newSession.outcome = OutcomeType.NOT_SET;
                    newSession.maskedAnswer = "";
                    newSession.attemptsLeft = 6;
                    session = newSession;
                    state = GameState.IN_PROGRESS;
                    // Must come after session and state are set, since loadNextWord reads the
                    // session at once.
                    loadNextWord();
                } else if (state == GameState.PAUSED) {
                    state = GameState.IN_PROGRESS;
                }
            }
        } else {
            AudioService.playFeedback();
            startActivity(new Intent(TrvActivity.this, StartActivity.class));
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A game that never got past STARTED stays STARTED, so its first resume still builds the
        // session.
        if (state == GameState.IN_PROGRESS) {
            state = GameState.PAUSED;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onPostResume reads this value to decide that a new session is needed.
        state = GameState.STARTED;

        setContentView(R.layout.panel_main);

        findViewById(R.id.btnTrvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit();
            }
        });

        findViewById(R.id.btnTrvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextWord();
            }
        });

        findViewById(R.id.btnTrvGrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null guess is submitted and the result panel is always shown afterwards,
                // whatever submitGuess returns.
                session.submitGuess(null, false);
                showResult();
            }
        });

        findViewById(R.id.btnTrvHint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays false when no hints remain, so an empty hint request still gets the miss
                // feedback and a status refresh.
                boolean matched = false;

                int hintsLeft = session.hintsLeft;
                if (hintsLeft > 0) {
                    // The hint is spent before the letter is chosen, so even a hint that reveals
                    // nothing new costs one.
                    session.hintsLeft = hintsLeft - 1;
                    String answer = session.getAnswer();
                    String maskedAnswer = session.maskedAnswer;
                    //Reveal the first letter not yet guessed
                    String hintChar = "";
                    for (int i = 0; i < answer.length(); i++) {
                        String answerChar = "" + answer.charAt(i);
                        String maskedChar = "" + maskedAnswer.charAt(i);
                        // Case is ignored because the mask is stored in lower case; spaces are
                        // skipped, so for "cat" masked as "c##" the hint is "a".
                        if (!answerChar.equalsIgnoreCase(maskedChar) &&
                                !answerChar.equalsIgnoreCase(" ")) {
                            hintChar = answerChar;
                            break;
                        }
                    }
                    // If every letter is already shown, hintChar stays empty and that empty string
                    // is what gets submitted.
                    matched = session.submitGuess(hintChar, true);
                }

                if (matched) {
                    showResult();
                } else {
                    if (AudioService.vibrationEnabled) {
                        AudioUtil.vibrate2();
                    }

                    if (AudioService.soundEnabled) {
                        AudioUtil.playSound(R.raw.forgiven);
                    }

                    refreshStatus();
                }
            }
        });

        // Steps through the four sound and vibration combinations in the order given below, saves
        // them, then refreshes the icon so the AudioService flags follow the new settings.
        findViewById(R.id.btnTrvAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSoundEnabled = SettingsService.readBoolean("pref_last_game_sound");
                boolean isVibEnabled = SettingsService.readBoolean("pref_last_game_vib");

                //Cycle: sound+vibration -> sound -> vibration -> none -> sound+vibration
                if (isSoundEnabled && isVibEnabled) {
                    isVibEnabled = false;
                } else if (!isSoundEnabled && isVibEnabled) {
                    isSoundEnabled = false;
                    isVibEnabled = false;
                } else if (!isSoundEnabled) {
                    isSoundEnabled = true;
                    isVibEnabled = true;
                } else {
                    isSoundEnabled = false;
                    isVibEnabled = true;
                }

                SettingsService.writeBoolean("pref_last_game_sound", isSoundEnabled);
                SettingsService.writeBoolean("pref_last_game_vib", isVibEnabled);
                refreshAudioIcon();
                AudioService.playFeedback();
            }
        });

        // Sets the AudioService flags from stored settings before any sound or vibration decision
        // is made.
        refreshAudioIcon();

        ArrayList<InputKey> items1 = InputKeyService.getKeys(true);
        // The top keyboard comes from getKeys(true) and is the one loadNextWord shows for
        // letters-only answers.
        topGridAdapter = new TrvSimGridAdapter(items1, TrvActivity.this, new TrvSimGridAdapter.TrvAdapterCallback() {
            @Override
            public void onTextEntered(String text) {
                // A true return ends the item with the result panel; false means play again,
                // giving miss feedback and redrawing lives and the masked answer.
                boolean completed = session.submitGuess(text, false);
                if (completed) {
                    showResult();
                } else {
                    if (AudioService.vibrationEnabled) {
                        AudioUtil.vibrate2();
                    }

                    if (AudioService.soundEnabled) {
                        AudioUtil.playSound(R.raw.forgiven);
                    }

                    refreshStatus();
                }
            }
        });

        RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.listTopGrid);
        recyclerView1.setAdapter(topGridAdapter);
        // Assumes the layout gave this RecyclerView a GridLayoutManager; the cast fails otherwise.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView1.getLayoutManager();
        //Separator keys take one span, all others two
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((((InputKey) topGridAdapter.items.get(position)).character == '|') ? 1 : 2);
            }
        });
        ((SimpleItemAnimator) recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);

        ArrayList<InputKey> items2 = InputKeyService.getKeys(false);
        // Same handling as the top keyboard; only the key set from getKeys(false) differs.
        bottomGridAdapter = new TrvSimGridAdapter(items2, TrvActivity.this, new TrvSimGridAdapter.TrvAdapterCallback() {
            @Override
            public void onTextEntered(String text) {
                boolean completed = session.submitGuess(text, false);
                if (completed) {
                    showResult();
                } else {
                    if (AudioService.vibrationEnabled) {
                        AudioUtil.vibrate2();
                    }

                    if (AudioService.soundEnabled) {
                        AudioUtil.playSound(R.raw.forgiven);
                    }

                    refreshStatus();
                }
            }
        });

        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.listBottomGrid);
        recyclerView2.setAdapter(bottomGridAdapter);
        ((SimpleItemAnimator) recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);

        List<Integer> textViewIds = Arrays.asList(R.id.txtTop, R.id.txtMiddle, R.id.txtBottom);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        double scale = 1.0;
        // One cell is an eleventh of the screen width, so a 1080-pixel-wide display gives 98-pixel
        // cells.
        int cellSize = (int) ((width * scale) / 11.0);
        // Created last in onCreate, and loadNextWord depends on it, so loadNextWord must not run
        // before onCreate completes; onPostResume keeps that order.
        controlBox = new TrvSimControlBox(textViewIds, TrvActivity.this, cellSize);

        UiHelper.applyHighlight(findViewById(R.id.btnTrvHint), R.dimen.corner_radius);
        UiHelper.applyHighlight(findViewById(R.id.btnTrvGrade), R.dimen.corner_radius);
        UiHelper.applyHighlight(findViewById(R.id.btnTrvAudio), R.dimen.corner_radius);
        UiHelper.applyHighlight(findViewById(R.id.btnTrvClose), R.dimen.corner_radius_small);
        UiHelper.applyHighlight(findViewById(R.id.btnTrvNext), R.dimen.corner_radius_small);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    /**
     * The back button always goes through the same exit path as the close button.
     */
    @Override
    public final void onBackPressed() {
        handleExit();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true marks the back key as consumed so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
