/*
 * Drives the 休闲 tab and the game screens under Robolectric, through the same rows, buttons and
 * dialogs a user would touch. Every screen is opened through start(), which records its controller
 * so tearDown can take it down after the test. Results from background work are awaited with
 * waitFor, which alternately sleeps and drains the main looper. clickItem lays a RecyclerView out
 * so its rows exist before one is clicked. Dialog and row lookups use find, a depth-first search
 * of the view tree by exact text or by a predicate.
 */
package torrifen.com.yyds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import game.find.faults.activity.PickActivity;
import guess.ask.question.chinese.ChineseNumeral;
import guess.ask.question.model.ZhutiContent;
import guess.ask.question.model.ZhutiEntity;
import guess.ask.question.view.ProgressTimeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import torrifen.com.yyds.activity.guess.GuessIdiomActivity;
import torrifen.com.yyds.activity.guess.GuessYouActivity;
import torrifen.com.yyds.activity.guess.GuessYouEditActivity;
import torrifen.com.yyds.fragment.ToolFragment;
import torrifen.com.yyds.util.DataInitializer;
import torrifen.com.yyds.util.IdiomRepository;

/**
 * 休闲 and its games: 猜成语, 找茬 (opened only), 猜词 and its custom theme.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /** Started screens, destroyed after each test so none stays subscribed to ad events. */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so the list holds only this test's screens;
        // each goes through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume; idle() then runs what was
        // posted during that start-up.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for AsyncTasks and the countdown thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, before the final assertion fails; each
        // round drains the main looper so results posted from other threads are delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void clickItem(RecyclerView list, int position) {
        // A RecyclerView creates view holders only in a layout pass, so the list is measured and
        // laid out at 1080 by 1920 pixels first; without that, findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(Activity activity, int listId) {
        // Returns the adapter's data list, the items as the screen holds them, rather than what
        // has been drawn.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData();
    }

    private static String dialogText(Dialog dialog) {
        // innerText joins the text of every view under the decor view, so contains() finds a
        // message anywhere in the dialog.
        return shadowOf(dialog.getWindow().getDecorView()).innerText();
    }

    /** Clicks the view in the latest dialog whose text is exactly the given text. */
    private static void clickInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static View find(View root, String text) {
        // Matches only TextViews, buttons included since Button extends TextView, whose whole text
        // equals the given text.
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    private static View find(View view, Predicate<View> wanted) {
        // Pre-order search: the root is tested before its children and the first match in child
        // order wins; a null result makes the callers' performClick throw.
        if (wanted.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- 休闲 ----

    /** Each row of 休闲 waits for the ad, then opens its game; a 猜词 theme asks for the time first. */
    @Test
    public void leisureTabOpensEachGame() {
        // The selectTab(2) below picks 休闲, third among the tab titles checked at launch.
        MainActivity main = start(MainActivity.class, null);
        ((QMUITabSegment) main.findViewById(R.id.tab_segment)).selectTab(2);
        idle();
        LinearLayout entries = null;
        // The ToolFragment's view holds the entry rows; if no ToolFragment is found, entries stays
        // null and the count check throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolFragment) entries = fragment.getView().findViewById(R.id.ll_entries);
        }
        List<String> titles = new ArrayList<>();
        for (ZhutiEntity entity : LitePal.findAll(ZhutiEntity.class)) titles.add(entity.getTitle());
        assertEquals(6, titles.size());
        // With six themes the rows total 1 + 4 + 1 + 6 + 1 = 13, and every text tapped below must
        // be found among them.
        assertEquals(1 + 4 + 1 + titles.size() + 1, entries.getChildCount());

        assertOpens(main, entries, "猜成语", GuessIdiomActivity.class);
        for (String type : new String[]{"入门", "普通", "困难", "噩梦"}) {
            // Each 找茬 row hands its own difficulty word to PickActivity as the type extra.
            assertEquals(type, assertOpens(main, entries, "找茬 · " + type, PickActivity.class).getStringExtra("type"));
        }
        assertOpens(main, entries, "编辑主题", GuessYouEditActivity.class);

        // 随机 is tried before the stored themes; every title must reach GuessYouActivity unchanged
        // as the title extra.
        titles.add(0, "随机");
        for (String title : titles) {
            tap(entries, "猜词 · " + title);
            // A theme row starts nothing by itself; the time dialog has to be confirmed first.
            assertNull(shadowOf(main).getNextStartedActivity());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(GuessYouActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(title, intent.getStringExtra("title"));
            // Confirming without choosing a row hands over 30 seconds.
            assertEquals(30, intent.getIntExtra("time", 0));
        }

        // Another row of the time dialog changes the time handed over.
        tap(entries, "猜词 · 大明星");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView seconds = (RecyclerView) find(dialog.getWindow().getDecorView(), view -> view instanceof RecyclerView);
        // Choosing row 1 of the dialog's list makes the screen receive 60 instead of 30.
        clickItem(seconds, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(60, shadowOf(main).getNextStartedActivity().getIntExtra("time", 0));
    }

    private static void tap(LinearLayout entries, String text) {
        find(entries, text).performClick();
        idle();
    }

    private static Intent assertOpens(Activity main, LinearLayout entries, String text, Class<?> screen) {
        tap(entries, text);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The row text is passed as the failure message, so a failed check names the row.
        assertEquals(text, screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // ---- 猜成语 ----

    private GuessIdiomActivity startIdiom() throws InterruptedException {
        // Starts with type 0 in the intent, then blocks until level 0 is ready.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessIdiomActivity.class).putExtra("type", 0);
        GuessIdiomActivity activity = start(GuessIdiomActivity.class, intent);
        waitForLevel(activity, 0);
        return activity;
    }

    /** Waits until the level's four empty slots and its 24 choices are loaded. */
    private static void waitForLevel(GuessIdiomActivity activity, int level) throws InterruptedException {
        // For level 0 the label must equal "关卡" plus ChineseNumeral.toChinese(1), which
        // rightAnswerOffersNextLevel expects to be 关卡一. The 24 choices must include every
        // character of the level's idiom, and all four answer slots must be empty strings.
        waitFor(() -> ("关卡" + ChineseNumeral.toChinese(level + 1)).equals(levelText(activity))
                && items(activity, R.id.rv_choose).size() == 24
                && items(activity, R.id.rv_choose).containsAll(Arrays.asList(idiom(level).split("")))
                && items(activity, R.id.rv_answer).equals(Arrays.asList("", "", "", "")));
    }

    private static void choose(GuessIdiomActivity activity, String chars) {
        RecyclerView choose = activity.findViewById(R.id.rv_choose);
        // split("") yields one string per character. The index is looked up again before each
        // click, so it follows the list as it stands after the previous click, and indexOf takes
        // the first matching choice.
        for (String c : chars.split("")) {
            clickItem(choose, items(activity, R.id.rv_choose).indexOf(c));
        }
    }

    private static String levelText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.level)).getText().toString();
    }

    /** Levels are idioms 10 to 24 of the repository. */
    private static String idiom(int level) {
        // For example, level 14, the fifteenth and last, reads index 24.
        return IdiomRepository.getIdioms().get(10 + level).title;
    }

    @Test
    public void rightAnswerOffersNextLevel() throws InterruptedException {
        GuessIdiomActivity activity = startIdiom();
        assertEquals("关卡一", levelText(activity));
        // Choosing the four characters in order must fill the slots with the idiom itself and
        // raise the right-answer dialog.
        choose(activity, idiom(0));
        assertEquals(Arrays.asList(idiom(0).split("")), items(activity, R.id.rv_answer));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("回答正确,是否进入下一关？"));

        // Confirming loads level 1, and its ready state is awaited in the same way as level 0.
        clickInDialog("确定");
        waitForLevel(activity, 1);
        assertEquals("关卡二", levelText(activity));
        choose(activity, idiom(1));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("回答正确"));
    }

    @Test
    public void wrongAnswerShowsErrorAndEmptiesSlots() throws InterruptedException {
        GuessIdiomActivity activity = startIdiom();
        String first = idiom(0).substring(0, 1);
        // The test expects four copies of the first character to be judged wrong; the emptied
        // slots are awaited before the dialog is read.
        choose(activity, first + first + first + first);
        waitFor(() -> items(activity, R.id.rv_answer).equals(Arrays.asList("", "", "", "")));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("回答错误"));
        assertEquals("关卡一", levelText(activity));

        // The slots fill from the first one again.
        choose(activity, idiom(0));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("回答正确"));
    }

    @Test
    public void lastLevelOffersFinish() throws InterruptedException {
        GuessIdiomActivity activity = startIdiom();
        // Slots half filled on one level do not carry over to the next.
        choose(activity, idiom(0).substring(0, 2));
        // Next is pressed 14 times, waiting at each of levels 1 to 14 for its empty slots; the
        // half-filled slots of level 0 must not block the first wait.
        for (int i = 1; i < 15; i++) {
            activity.findViewById(R.id.next).performClick();
            waitForLevel(activity, i);
        }
        assertEquals("关卡十五", levelText(activity));
        // Pressing next on the fifteenth level must leave the label at 关卡十五.
        activity.findViewById(R.id.next).performClick();
        idle();
        assertEquals("关卡十五", levelText(activity));

        choose(activity, idiom(14));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("恭喜您已通关"));
        clickInDialog("确定");
        // Confirming the finish dialog closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelNamesCountOneToNinetyNine() {
        // The cases cover units, 10 on its own, the teens written without a leading 一, tens with
        // and without units, and the top value 99.
        String[] expected = {"一", "二", "九", "十", "十一", "十九", "二十", "二十一", "九十", "九十九"};
        int[] numbers = {1, 2, 9, 10, 11, 19, 20, 21, 90, 99};
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(expected[i], ChineseNumeral.toChinese(numbers[i]));
        }
    }

    // ---- 猜词 ----

    private GuessYouActivity startGuessYou(String title, int time) {
        // Seeds the themes first so the title can be found; the launch test asserts that a repeat
        // call adds no rows.
        DataInitializer.initZhutiData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessYouActivity.class)
                .putExtra("title", title).putExtra("time", time);
        return start(GuessYouActivity.class, intent);
    }

    private static List<String> words(Activity activity) {
        List<String> words = new ArrayList<>();
        // The list items are ZhutiContent objects; only their content strings are compared.
        for (Object content : items(activity, R.id.recyclerView)) words.add(((ZhutiContent) content).getContent());
        return words;
    }

    private static List<String> savedWords(String title) {
        List<String> words = new ArrayList<>();
        // Returns the words stored under one theme title, in the order the query returns them.
        for (ZhutiContent content : LitePal.where("title = ?", title).find(ZhutiContent.class)) words.add(content.getContent());
        return words;
    }

    @Test
    public void themeWordsShowAndCountdownEndsInTimeUp() throws InterruptedException {
        // A 2-second round keeps the countdown short; timeText and the progress view both start at
        // 2.
        GuessYouActivity activity = startGuessYou("大明星", 2);
        assertEquals(savedWords("大明星"), words(activity));
        assertEquals(15, words(activity).size());
        ProgressTimeView progress = activity.findViewById(R.id.progressTimeView);
        TextView timeText = activity.findViewById(R.id.timeText);
        assertEquals("2", timeText.getText().toString());
        assertEquals(2f, progress.getCurrentCount(), 0f);

        List<String> times = new ArrayList<>();
        // Registered after the initial "2" is shown, so it records only the changes made while the
        // countdown runs.
        timeText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void afterTextChanged(Editable text) {
                times.add(text.toString());
            }
        });

        // The back arrow takes the theme's dark top-bar tint, so it shows on the white bar.
        ColorStateList backTint = ((ImageView) find(activity.findViewById(R.id.topBar), view -> view instanceof ImageView)).getImageTintList();
        // A null tint list counts as 0 in this comparison.
        assertEquals(QMUIResHelper.getAttrColor(activity, R.attr.qmui_skin_support_topbar_image_tint_color), backTint == null ? 0 : backTint.getDefaultColor());
        View startLabel = find(activity.getWindow().getDecorView(), "开始");
        // The 开始 label has a width before the round starts; after the start, width times height
        // must be 0, so it no longer takes space.
        assertTrue(startLabel.getWidth() > 0);

        activity.findViewById(R.id.startButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerView).getVisibility());
        waitFor(() -> progress.getCurrentCount() == 1f);
        assertEquals(0, startLabel.getWidth() * startLabel.getHeight());
        // The time-up dialog is awaited only after the progress has reached 1, and it must show
        // with the progress at 0.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0f, progress.getCurrentCount(), 0f);
        assertEquals("任务失败", shadowOf(dialog).getMessage().toString());
        waitFor(() -> times.size() == 2);
        // Exactly two changes, 1 then 0, for a 2-second round.
        assertEquals(Arrays.asList("1", "0"), times);

        // The negative button of the 任务失败 dialog closes the game screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void randomGivesTenWords() {
        GuessYouActivity activity = startGuessYou("随机", 30);
        List<String> words = words(activity);
        // 随机 must give ten words, each taken from the stored contents of the themes.
        assertEquals(10, words.size());
        List<String> all = new ArrayList<>();
        for (ZhutiContent content : LitePal.findAll(ZhutiContent.class)) all.add(content.getContent());
        assertTrue(all.containsAll(words));
    }

    // ---- 编辑主题 ----

    private GuessYouEditActivity save(String text) {
        // Each call opens a fresh editing screen, so a second save runs on a new screen.
        GuessYouEditActivity activity = start(GuessYouEditActivity.class, null);
        ((EditText) activity.findViewById(R.id.content)).setText(text);
        activity.findViewById(R.id.save).performClick();
        idle();
        return activity;
    }

    @Test
    public void emptyOrSingleLineIsRejected() {
        // Input made only of spaces and line breaks counts as empty.
        GuessYouEditActivity activity = save("  \n ");
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("请输入内容选项"));
        activity = save("苹果");
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("内容选项不能少于2个"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Neither rejected input stores a word or a theme under 自定义.
        assertEquals(0, LitePal.where("title = ?", "自定义").count(ZhutiContent.class));
        assertEquals(0, LitePal.where("title = ?", "自定义").count(ZhutiEntity.class));
    }

    @Test
    public void twoLinesReplaceCustomWordsAndOpenThem() {
        save("旧词一\n旧词二\n旧词三");
        GuessYouEditActivity activity = start(GuessYouEditActivity.class, null);
        // The editor reloads the saved words one per line, each followed by a newline.
        assertEquals("旧词一\n旧词二\n旧词三\n", ((EditText) activity.findViewById(R.id.content)).getText().toString());

        activity = save("新词一\n新词二");
        // The second save replaces all three old words instead of adding to them, and keeps a
        // single 自定义 theme.
        assertEquals(Arrays.asList("新词一", "新词二"), savedWords("自定义"));
        assertEquals(1, LitePal.where("title = ?", "自定义").count(ZhutiEntity.class));
        // A valid save closes the editor and opens the game on the 自定义 theme.
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuessYouActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("自定义", intent.getStringExtra("title"));

        // Starting the game from that intent must show exactly the two saved words.
        GuessYouActivity game = start(GuessYouActivity.class, intent);
        assertEquals(Arrays.asList("新词一", "新词二"), words(game));
    }
}
