/*
 * How the current item ended: not yet set, answered correctly, given up, or locked out after
 * running out of attempts.
 */
package au.com.elnenix.trvsim.app.model;

public enum OutcomeType {
    NOT_SET, CORRECT, GIVE_UP, LOCKED_OUT
}
