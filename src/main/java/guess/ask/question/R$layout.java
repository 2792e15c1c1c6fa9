/*
 * Holds int layout ids that the idiom and guess adapters hand to the BaseQuickAdapter constructor
 * as each row's layout.
 */
package guess.ask.question;

public final class R$layout {
  public static final int idiomAnswerItem;

  public static final int idiomChooseItem;

  public static final int youDialogItem;

  public static final int youItem;

  static {
    idiomAnswerItem = 2131427400;
    idiomChooseItem = 2131427401;
    youItem = 2131427410;
    youDialogItem = 2131427411;
  }

  private R$layout() {}
}
