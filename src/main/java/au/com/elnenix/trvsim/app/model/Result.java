/*
 * Running tally for one game: its score, plus counts of correct items, wrong items and bonuses
 * awarded.
 */
package au.com.elnenix.trvsim.app.model;

public class Result {
    public Score score;
    public int correct;
    public int wrong;
    public int bonuses;
}
