package guess.ask.question.ad;

/**
 * 广告事件， 用来刷新界面
 */
public class AdCloseEvent {
}
