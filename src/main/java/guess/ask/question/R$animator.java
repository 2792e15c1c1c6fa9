/*
 * Declares no members; its private constructor keeps any instance from being created.
 */
package guess.ask.question;

public final class R$animator {
  private R$animator() {}
}
