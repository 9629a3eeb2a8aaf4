/*
 * A single action with no arguments, run by the exit dialog's buttons or when it is cancelled.
 */
package au.com.elnenix.trvsim.app.view;

public interface TrvSimDiagCallback {
   void call();
}
