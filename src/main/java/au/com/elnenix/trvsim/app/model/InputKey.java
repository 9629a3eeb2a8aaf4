/*
 * Value object for a key press: a character with its shift flag, plus a mutable position that
 * starts at -1 and a repeated flag.
 */
package au.com.elnenix.trvsim.app.model;

public class InputKey {
    public final char character;
    public final boolean shifted;
    public int position;
    public boolean repeated;

    public InputKey(char character, boolean shifted) {
        this.character = character;
        this.shifted = shifted;
        this.position = -1;
    }

    /**
     * Two keys are equal only when character, shift flag, repeated flag and position all match, so
     * the same character at two positions gives two different keys.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            result = true;
        } else if (!(other instanceof InputKey)) {
            result = false;
        } else {
            InputKey objKey = (InputKey) other;
            if (this.character != objKey.character) {
                result = false;
            } else if (this.shifted != objKey.shifted) {
                result = false;
            } else if (this.repeated != objKey.repeated) {
                result = false;
            } else if (this.position != objKey.position) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Combines the same four fields with the usual 31 multiplier to stay consistent with equals;
     * position and repeated can change, so alter them only while the key is outside any hashed
     * collection.
     */
    @Override
    public final int hashCode() {
        return (31 * (31 * (31 * character + (shifted ? 1 : 0)) + (repeated ? 1 : 0)) + position);
    }
}
