package au.com.elnenix.trvsim.core;

public final class R {

  private R(){}

}
