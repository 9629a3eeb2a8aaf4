/*
 * Possible states of a game: error, in progress, paused, started and finished.
 */
package au.com.elnenix.trvsim.app.model;

public enum GameState {
	IN_ERROR, IN_PROGRESS, PAUSED, STARTED, FINISHED
}
