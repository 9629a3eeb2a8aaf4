package au.com.elnenix.trvsim.core.service;

import java.util.Random;

public class RandomService {

  /** shared random source, created by its first caller */
  public static Random random;

}
