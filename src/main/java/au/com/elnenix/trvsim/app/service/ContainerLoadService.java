/*
 * Picks a random question container from a fixed list of raw resources, decrypts it and caches the
 * result. The resource list is built lazily, and RandomService.random is created here if it is
 * still null. Loading opens the raw resource, builds a key from slices of the app's key seed, and
 * passes both to IOServiceProxy.readContainer. Any failure is rethrown as TrvSimException.
 */
package au.com.elnenix.trvsim.app.service;

import android.util.Base64;

import au.com.elnenix.trvsim.app.exception.TrvSimException;
import au.com.elnenix.trvsim.app.module.TrvSimApplication;
import au.com.elnenix.trvsim.app.util.AppUtil;
import au.com.elnenix.trvsim.core.model.TrvContainer;
import au.com.elnenix.trvsim.core.service.IOServiceProxy;
import au.com.elnenix.trvsim.core.service.RandomService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ContainerLoadService {

	/**
	 * Built once by getResourceIds and then shared by every later call.
	 */
	public static ArrayList resourceIds;
	/**
	 * Maps a position in the id list, not the resource id, to its loaded container; entries are
	 * never removed, so a container found here is not read again.
	 */
	public static HashMap containerCache;

	public static List getResourceIds() {
		if (resourceIds == null) {
			resourceIds = new ArrayList();
			resourceIds.addAll(Arrays.asList(new Integer[]{
					2131689476, 2131689477, 2131689488, 2131689499, 2131689506, 2131689507,
					2131689508, 2131689509, 2131689510, 2131689511, 2131689478, 2131689479,
					2131689480, 2131689481, 2131689482, 2131689483, 2131689484, 2131689485,
					2131689486, 2131689487, 2131689489, 2131689490, 2131689491, 2131689492,
					2131689493, 2131689494, 2131689495, 2131689496, 2131689497, 2131689498,
					2131689500, 2131689501, 2131689502, 2131689503, 2131689504, 2131689505
			}));
		}
		return resourceIds;
	}

	public static TrvContainer loadRandomContainer() throws TrvSimException {
		int size = getResourceIds().size();
		if (RandomService.random == null) {
			RandomService.random = new Random();
		}
		// nextInt(size) returns 0 to size-1, which is 0 to 35 for the 36 ids listed.
		int index = RandomService.random.nextInt(size);
		int resId = (Integer) getResourceIds().get(index);
		if (containerCache == null) {
			containerCache = new HashMap();
		}
		TrvContainer container = (TrvContainer) containerCache.get(index);
		if (container == null) {
			try {
				InputStream is = TrvSimApplication.instance.getResources().openRawResource(resId);
				// key: first 16 and last 16 characters of the seed
				String secret = AppUtil.getKeySeed(TrvSimApplication.instance);
				// For a 40-character seed the prefix is characters 0 to 15 and the suffix is 24 to
				// 39; a seed shorter than 16 characters makes substring throw, and that is wrapped
				// below.
				int start = 0, end = 16;
				String prefix = secret.substring(start, end);
				end = secret.length();
				start = end - 16;
				String suffix = (String) secret.subSequence(start, end);
				secret = prefix + suffix;
				// The 32-character key is Base64-encoded without line breaks before it is passed
				// in.
				container = IOServiceProxy.readContainer(is, Base64.encode(secret.getBytes(), Base64.NO_WRAP));
				is.close();
			} catch (Exception e) {
				throw new TrvSimException(e);
			}
			if (containerCache == null) {
				containerCache = new HashMap();
			}
			containerCache.put(index, container);
		}
		return container;
	}
}
