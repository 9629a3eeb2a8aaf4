/*
 * Static slots for a container loader and for the current game data and result, so any code can
 * reach them without passing them along.
 */
package au.com.elnenix.trvsim.app.service;

import au.com.elnenix.trvsim.app.model.GameData;
import au.com.elnenix.trvsim.app.model.Result;

public class SessionService {
    public static ContainerLoadService containerLoader;
    public static GameData gameData;
    public static Result result;
}
