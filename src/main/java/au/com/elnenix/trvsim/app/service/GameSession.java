/*
 * Tracks one game in progress: the drawn items, the current item and its masked answer, remaining
 * attempts and hints, and the running Result. submitGuess reveals matching letters in maskedAnswer
 * and charges an attempt for each wrong guess that is not a hint. When an item finishes, it
 * updates the correct, wrong, points and bonus tallies. maskedAnswer must already be at least as
 * long as the answer, with '#' for each hidden character, before guesses are made or
 * getMaskedAnswer is called.
 */
package au.com.elnenix.trvsim.app.service;

import au.com.elnenix.trvsim.app.model.GameData;
import au.com.elnenix.trvsim.app.model.OutcomeType;
import au.com.elnenix.trvsim.app.model.Result;
import au.com.elnenix.trvsim.app.model.Score;
import au.com.elnenix.trvsim.core.model.TrvItem;

public class GameSession {

    /**
     * set of items to be used during session
     */
    public GameData gameData;

    /**
     * the result so far
     */
    public Result result;

    /**
     * index of the current item
     */
    public int itemIndex;

    /**
     * current item
     */
    public TrvItem currentItem;

    /** number of guesses left to get a correct answer */
    public int attemptsLeft;

    /** hint limit */
    public int hintLimit;

    /** number of hints left */
    public int hintsLeft;

    /**
     * masked representation of the item answer
     */
    public String maskedAnswer;

    /** time created */
    public long startTime;

    /** result of last guess */
    public OutcomeType outcome;

    /**
     * A bonus applies only to a correct finish with no hints used, and is worth two per remaining
     * attempt; for example, 3 attempts left gives 6.
     */
    public final int calculateBonus() {
        int result = 0;
        if (outcome == OutcomeType.CORRECT && hintsLeft == hintLimit) {
            result = 2 * attemptsLeft;
        }
        return result;
    }

    /**
     * The first listed answer is the one that is played and masked.
     */
    public final String getAnswer(){
        return (String) currentItem.getAnswers().get(0);
    }

    /**
     * Copies the mask one character at a time over the length of the answer, keeping '#' and every
     * revealed character as they are.
     */
    public final String getMaskedAnswer() {
        String currentMask = maskedAnswer;
        String currentAnswer = getAnswer();
        StringBuilder preparedMask = new StringBuilder();
        for (int d = 0; d < currentAnswer.length(); d ++){
            String nextChar = "" + currentMask.charAt(d);
            if (!nextChar.equals("#")){
                preparedMask.append(nextChar);
            } else {
                preparedMask.append("#");
            }
        }
        return preparedMask.toString();
    }

    /**
     * The first time the last item is reached while duration is still 0, this records the
     * milliseconds since startTime; later calls keep that first value.
     */
    public final boolean isLastItem() {
        boolean last = itemIndex + 1 == gameData.items.size();
        if (last){
            if (result.score.duration == 0) {
                result.score.duration = System.currentTimeMillis() - startTime;
            }
        }
        return last;

    }

    public final boolean submitGuess(String guess, boolean isHint) {
        boolean finishItem = false;
        boolean isCorrect = false;
        // A null guess means giving up: the item finishes and is counted as wrong.
        if (guess == null) {
            outcome = OutcomeType.GIVE_UP;
            finishItem = true;
        } else {
            // Matching ignores case. Only answer characters equal to the whole guess are revealed,
            // so a single-letter guess uncovers every occurrence; for example, "a" on "banana"
            // reveals positions 1, 3 and 5.
            String answerStr = getAnswer().toLowerCase();
            guess = guess.toLowerCase();
            if (answerStr.contains(guess)) {
                String currentMask = maskedAnswer;
                StringBuilder preparedMask = new StringBuilder();
                for (int d = 0; d < answerStr.length(); d ++){
                    char nextChar = answerStr.charAt(d);
                    boolean toShow = guess.equals("" + nextChar);
                    if (toShow){
                        preparedMask.append(nextChar);
                    } else {
                        preparedMask.append(maskedAnswer.charAt(d));
                    }
                }
                currentMask = preparedMask.toString();
                // The whole mask is lowercased, so revealed letters come back lowercase from
                // getMaskedAnswer.
                currentMask = currentMask.toLowerCase();
                maskedAnswer = currentMask;
                finishItem = !currentMask.contains("#");
                if (finishItem){
                    outcome = OutcomeType.CORRECT;
                }
                isCorrect = true;
            } else {
                // A missed hint costs no attempt; any other miss costs one, and the item locks out
                // at 0, so with 1 attempt left a single miss ends it.
                if (!isHint){
                    attemptsLeft--;
                    finishItem = attemptsLeft < 1;
                    if (finishItem){
                        outcome = OutcomeType.LOCKED_OUT;
                    }
                }
            }
        }
        // A correct finish adds 10 points, and when attempts remain and no hint was used, it also
        // adds the calculateBonus amount and one to the bonus count. Locked-out and given-up items
        // add one to wrong.
        if (finishItem) {
            if (isCorrect){
                result.correct++;
                Score score = result.score;
                score.points += (outcome == OutcomeType.CORRECT ? 10 : 0);
                if ((attemptsLeft > 0) && (hintsLeft == hintLimit)){
                    score.bonus += calculateBonus();
                    result.bonuses++;
                }
            } else {
                result.wrong++;
            }
        }
        return finishItem;
    }

}
