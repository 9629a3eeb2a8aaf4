// Stand-in: the question packs are hidden resources that are not part of this project, and this
// project holds no reader for their items. Every call refuses.
package au.com.elnenix.trvsim.core.util;

import au.com.elnenix.trvsim.core.exception.TrvSimCoreException;

import java.util.List;

public class CoreWrapUtil {

  public static List unwrapItems(List items, byte[] key) throws TrvSimCoreException {
    throw new TrvSimCoreException("The hidden question packs are not part of this project");
  }

}
