/*
 * Plain JUnit tests, run without the Android runtime, of score parsing and ranking and of
 * GameSession's guessing rules. question() builds a session directly at the start of a question,
 * with a masked answer, six lives, three hints and a fresh result. Each test can then call
 * submitGuess and read back the mask, lives, outcome and score.
 */
package au.com.elnenix.trvsim.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.elnenix.trvsim.app.model.CountType;
import au.com.elnenix.trvsim.app.model.OutcomeType;
import au.com.elnenix.trvsim.app.model.Result;
import au.com.elnenix.trvsim.app.model.Score;
import au.com.elnenix.trvsim.app.service.GameSession;
import au.com.elnenix.trvsim.app.service.ScoreService;
import au.com.elnenix.trvsim.core.model.TrvItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

/** The rules of scores and of a question, which need no screen. */
public class RulesTest {

    @Test
    public void storedScoresParseOneAndSeveral() {
        // Fields are read in the order points, timestamp, time, bonus, length, duration.
        Score one = (Score) ScoreService.parseScores("30@1000@5@4@LONG@65000").get(0);
        assertEquals(Arrays.asList(30L, 1000L, 5L, 4L, 65000L), Arrays.asList(one.points, one.timestamp, one.time, one.bonus, one.duration));
        assertEquals(CountType.LONG, one.countType);
        // Records are split on '%', so a trailing one adds no empty record, and an empty string
        // parses to an empty list.
        List several = ScoreService.parseScores("30@1000@0@4@SHORT@65000%50@2000@0@2@MARATHON@70000%");
        assertEquals(2, several.size());
        assertEquals(CountType.MARATHON, ((Score) several.get(1)).countType);
        assertTrue(ScoreService.parseScores("").isEmpty());
    }

    private static Score score(long points, long bonus, long time, long timestamp) {
        Score score = new Score();
        score.points = points;
        score.bonus = bonus;
        score.time = time;
        score.timestamp = timestamp;
        return score;
    }

    @Test
    public void scoresRankByTotalThenTimeThenDate() {
        Score low = score(10, 0, 0, 1);
        Score high = score(10, 12, 0, 2);
        Score fast = score(20, 0, 1, 3);
        Score slow = score(20, 0, 2, 4);
        Score later = score(20, 0, 2, 5);
        // Score orders itself for the TreeSet. The higher total comes first (22, then the 20s,
        // then 10), then the lower time (fast at 1 before slow at 2), then the earlier timestamp
        // (slow at 4 before later at 5).
        TreeSet<Score> ranked = new TreeSet<>(Arrays.asList(low, slow, later, high, fast));
        assertEquals(Arrays.asList(high, fast, slow, later, low), new ArrayList<>(ranked));
    }

    private static GameSession question(String answer) {
        TrvItem item = new TrvItem();
        item.setQuestion("?");
        item.addAnswer(answer);
        GameSession session = new GameSession();
        session.currentItem = item;
        // Each non-space character becomes '#' and the mask is lower case, so spaces stay visible
        // and revealed letters appear in lower case.
        session.maskedAnswer = answer.replaceAll("\\S", "#").toLowerCase();
        session.attemptsLeft = 6;
        session.hintLimit = 3;
        session.hintsLeft = 3;
        session.outcome = OutcomeType.NOT_SET;
        session.result = new Result();
        session.result.score = new Score();
        return session;
    }

    @Test
    public void rightGuessShowsEveryPlaceAndMissCostsALife() {
        GameSession session = question("Havana");
        // submitGuess returns true only when the guess ends the question; an upper-case A still
        // reveals every a.
        assertFalse(session.submitGuess("A", false));
        assertEquals("#a#a#a", session.maskedAnswer);
        assertEquals(6, session.attemptsLeft);
        assertFalse(session.submitGuess("z", false));
        assertEquals(5, session.attemptsLeft);
        assertEquals("#a#a#a", session.maskedAnswer);
    }

    @Test
    public void sixMissesLockOutAndGivingUpCountWrong() {
        GameSession session = question("Havana");
        // Five misses leave one life, and the sixth ends the question as LOCKED_OUT and counts it
        // wrong.
        for (String miss : "bcdef".split("")) {
            assertFalse(session.submitGuess(miss, false));
        }
        assertTrue(session.submitGuess("g", false));
        assertEquals(OutcomeType.LOCKED_OUT, session.outcome);
        assertEquals(1, session.result.wrong);
        GameSession givenUp = question("Havana");
        // A null guess gives the question up: it counts as wrong, the lives are untouched and
        // there is no bonus.
        assertTrue(givenUp.submitGuess(null, false));
        assertEquals(OutcomeType.GIVE_UP, givenUp.outcome);
        assertEquals(6, givenUp.attemptsLeft);
        assertEquals(1, givenUp.result.wrong);
        assertEquals(0, givenUp.calculateBonus());
    }

    @Test
    public void bonusIsTwoPerLifeLeftOnlyWithoutHints() {
        GameSession session = question("new york");
        session.submitGuess("z", false);
        for (String letter : "newyork".split("")) {
            session.submitGuess(letter, false);
        }
        assertEquals(OutcomeType.CORRECT, session.outcome);
        // One miss leaves 5 lives, so the bonus is 2 × 5 = 10 on top of the 10 points.
        assertEquals(Arrays.asList(1, 10L, 10L, 1), Arrays.asList(session.result.correct, session.result.score.points, session.result.score.bonus, session.result.bonuses));
        GameSession hinted = question("new york");
        // With hintsLeft below hintLimit a hint has been used, and the same answer then earns no
        // bonus even with all six lives.
        hinted.hintsLeft = 2;
        for (String letter : "newyork".split("")) {
            hinted.submitGuess(letter, true);
        }
        assertEquals(Arrays.asList(10L, 0L, 0), Arrays.asList(hinted.result.score.points, hinted.result.score.bonus, hinted.result.bonuses));
    }
}
