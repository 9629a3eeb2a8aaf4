// Stand-in: the seed of the hidden question packs is not part of this project. Every call refuses.
package au.com.elnenix.trvsim.app.util;

import android.content.Context;

public class AppUtil {

  public static String getKeySeed(Context context) {
    throw new UnsupportedOperationException("The hidden question packs are not part of this project");
  }

}
