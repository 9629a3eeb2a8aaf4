/*
 * Builds the data for one game. It loads a random container, draws as many distinct items as the
 * game length needs, unwraps them with a key sliced from the app's key seed, and shuffles them.
 * Any failure, including a length larger than the container, is rethrown as TrvSimException.
 */
package au.com.elnenix.trvsim.app.service;

import android.util.Base64;

import au.com.elnenix.trvsim.app.exception.TrvSimException;
import au.com.elnenix.trvsim.app.model.CountType;
import au.com.elnenix.trvsim.app.model.GameData;
import au.com.elnenix.trvsim.app.module.TrvSimApplication;
import au.com.elnenix.trvsim.app.util.AppUtil;
import au.com.elnenix.trvsim.core.exception.TrvSimCoreException;
import au.com.elnenix.trvsim.core.model.TrvContainer;
import au.com.elnenix.trvsim.core.model.TrvItem;
import au.com.elnenix.trvsim.core.service.RandomService;
import au.com.elnenix.trvsim.core.util.CoreWrapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class GameDataService {

    /** load container and select items */
    public static GameData createGameData(CountType count, ContainerLoadService containerLoadService) throws TrvSimException {
        List itemList = null;
        try {
            itemList = new ArrayList<TrvItem>();
            TrvContainer container = ContainerLoadService.loadRandomContainer();
            int size = count.getCount();
            int max = container.getItems().size();
            // Without this check, the distinct-index loop below could never end when the container
            // holds fewer items than requested.
            if (size > max){
                throw new TrvSimCoreException("Invalid Size/Max values");
            }
            // The set keeps indices distinct, so the loop keeps drawing until it holds exactly
            // size different positions; drawing 10 from 50 items can take more than 10 draws when
            // numbers repeat.
            Set indeces = new HashSet();
            while (indeces.size() < size) {
                if (RandomService.random == null) {
                    RandomService.random = new Random();
                }
                indeces.add(RandomService.random.nextInt(max));
            }
            // The iteration order of the HashSet is not the draw order, so items come out in an
            // arbitrary order that the shuffle below randomises.
            ArrayList indexList = new ArrayList(indeces);
            for (Iterator iter = indexList.iterator(); iter.hasNext();) {
                Integer intIndex = (Integer) iter.next();
                itemList.add(container.getItems().get(intIndex.intValue()));
            }
            int maxItems = count.getCount();
            if (itemList.size() > maxItems) {
                itemList = itemList.subList(0, maxItems);
            }
            // key: characters 16-31, then the 8 before the last 16, then the last 8 of the seed
            String secret = AppUtil.getKeySeed(TrvSimApplication.instance);
            // For a 40-character seed this takes characters 16 to 31, then 16 to 23, then 32 to
            // 39, which gives a 32-character key; a seed under 32 characters makes the first
            // substring throw.
            int start = 16, end = start + 16;
            String prefix = secret.substring(start, end);
            end = secret.length();
            start = end - 24;
            end -= 16;
            String mid = (String) secret.subSequence(start, end);
            end = secret.length();
            start = end - 8;
            String suffix = (String) secret.subSequence(start, end);
            secret = prefix + mid + suffix;
            // The list is replaced by whatever CoreWrapUtil returns, so the shuffle and the
            // GameData work on the unwrapped items.
            itemList = CoreWrapUtil.unwrapItems(itemList, Base64.encode(secret.getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new TrvSimException(e);
        }
        Collections.shuffle(itemList);
        GameData gameData = new GameData();
        gameData.countType = count;
        gameData.items = itemList;
        return gameData;
    }
}
