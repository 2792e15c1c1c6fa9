package guess.ask.question.ad;

/**
 * 广告事件， 用于广告对话框
 */
public class AdDialogCloseEvent {
}
