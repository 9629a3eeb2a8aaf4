/*
 * Game lengths, each pairing an item count of 10, 20 or 40 with a zero-based index and a short
 * code.
 */
package au.com.elnenix.trvsim.app.model;

import java.io.Serializable;

public enum CountType implements Serializable {
    SHORT(10, 0, "S"),
    LONG(20, 1, "L"),
    MARATHON(40, 2, "XL");


    private String code;

    private Integer count;

    private Integer index;

    CountType(int count, int index, String code) {
        this.count = count;
        this.index = index;
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    /**
     * GameDataService draws this many distinct items per game, so it must not exceed the item
     * count of any container it loads.
     */
    public final int getCount() {
        return count;
    }

    public final Integer getIndex() {
        return index;
    }
}
