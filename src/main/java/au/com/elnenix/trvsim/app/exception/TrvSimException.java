/*
 * Checked exception that wraps a lower-level cause; the container and game data loaders throw it.
 */
package au.com.elnenix.trvsim.app.exception;

public class TrvSimException extends Exception {
    public TrvSimException(Throwable cause) {
        super(cause);
    }
}
