/*
 * Holds the items chosen for one game together with the length they were drawn for.
 */
package au.com.elnenix.trvsim.app.model;

import java.util.List;

public class GameData {
    public CountType countType;
    public List items;
}
