/*
 * Checked exception for core failures, created from a message or by wrapping a cause.
 */
package au.com.elnenix.trvsim.core.exception;

public class TrvSimCoreException extends Exception {

  public TrvSimCoreException(String message) {
    super(message);
  }

  public TrvSimCoreException(Throwable throwable) {
    super(throwable);
  }

}
