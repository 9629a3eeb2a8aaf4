/*
 * One game's score with its points, bonus, time, timestamp, length and duration; sorting puts the
 * highest total first.
 */
package au.com.elnenix.trvsim.app.model;

public class Score implements Comparable {
    public long points;
    public long timestamp;
    public long time;
    public long bonus;
    public CountType countType;
    public Long duration;

    /**
     * Orders by points plus bonus, descending, then by time and timestamp, both ascending; for
     * example, totals 30 and 25 put the 30 first, and equal totals with times 50 and 80 put the 50
     * first.
     */
    @Override
    public final int compareTo(Object obj) {
        int result = ((Long) (((Score) obj).points + ((Score) obj).bonus)).compareTo(points + bonus);
        if (result == 0) {
            result = ((Long) time).compareTo(((Score) obj).time);
            if (result == 0) {
                result = ((Long) timestamp).compareTo(((Score) obj).timestamp);
            }
        }
        return result;
    }

    /**
     * Equality uses only points and timestamp, so two scores that differ only in bonus or time are
     * equal even though compareTo ranks them apart.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            result = true;
        } else if (other != null && this.getClass() == other.getClass()) {
            result = this.points != ((Score) other).points ? false : this.timestamp == ((Score) other).timestamp;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Folds each 64-bit field into 32 bits by xoring its halves, using the same two fields as
     * equals.
     */
    @Override
    public final int hashCode() {
        int result = (int) (timestamp ^ timestamp >>> 32);
        result = 31 * result + (int) (points ^ points >>> 32);
        return result;
    }
}
