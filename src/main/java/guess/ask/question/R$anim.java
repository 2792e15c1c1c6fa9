/*
 * Holds four int constants, each set once in the static block; the private constructor stops any
 * instance from being made.
 */
package guess.ask.question;

public final class R$anim {
  public static final int animEnter;

  public static final int animExit;

  public static final int animSlideIn;

  public static final int animSlideOut;

  static {
    animEnter = 2130771980;
    animExit = 2130771981;
    animSlideIn = 2130772057;
    animSlideOut = 2130772058;
  }

  private R$anim() {}
}
