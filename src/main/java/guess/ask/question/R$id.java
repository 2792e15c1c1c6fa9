/*
 * Holds int view ids that the adapters pass to BaseViewHolder setText and getView to reach views
 * inside each row.
 */
package guess.ask.question;

public final class R$id {
  public static final int contentText;

  public static final int dialogCheck;

  public static final int idiomText;

  public static final int itemText;

  static {
    dialogCheck = 2131230836;
    itemText = 2131231242;
    idiomText = 2131231272;
    contentText = 2131231273;
  }

  private R$id() {}
}
