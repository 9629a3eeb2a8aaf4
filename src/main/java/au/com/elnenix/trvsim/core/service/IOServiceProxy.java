// Stand-in: the question packs are hidden resources that are not part of this project, and this
// project holds no reader for them. Every call refuses.
package au.com.elnenix.trvsim.core.service;

import au.com.elnenix.trvsim.core.exception.TrvSimCoreException;
import au.com.elnenix.trvsim.core.model.TrvContainer;

import java.io.InputStream;

public class IOServiceProxy {

  public static TrvContainer readContainer(InputStream inputStream, byte[] key) throws TrvSimCoreException {
    throw new TrvSimCoreException("The hidden question packs are not part of this project");
  }

}
