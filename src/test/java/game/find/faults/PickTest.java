/*
 * Robolectric tests for the 找茬 screen on the 入门 level set on a 360×640 dp configuration. setUp
 * seeds the level rows with DataInitializer, starts PickActivity through its start helper, builds
 * the activity from the recorded Intent, drains the main looper and hands it window focus before
 * the board is read. Helpers turn LevelData anchor indexes into board coordinates and send single
 * touch events to the board; outcomes are read from the title text, the board's child views, the
 * latest showing dialog, toasts and the PickModel rows in LitePal.
 */
package game.find.faults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import game.find.faults.activity.PickActivity;
import game.find.faults.data.levels.LevelData;
import game.find.faults.model.PickModel;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torrifen.com.yyds.util.DataInitializer;

/**
 * 找茬 (PickActivity) on the 入门 set, started as the 休闲 entry starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PickTest {
    private PickActivity activity;
    private FrameLayout board;

    @Before
    public void setUp() {
        DataInitializer.initPickData();
        Application app = RuntimeEnvironment.getApplication();
        // Started from the Application, so the shadow only records the Intent; taking it back and
        // building the activity from it exercises the extras that start puts in.
        PickActivity.Companion.start(app, "入门");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PickActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(PickActivity.class, intent).setup().get();
        idle();
        // Window focus is delivered by hand before the board is looked up and measured by the
        // tests.
        activity.onWindowFocusChanged(true);
        board = activity.findViewById(R.id.e);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float dp(float v) {
        return v * activity.getResources().getDisplayMetrics().density;
    }

    /** The nine anchors as PickActivity lays them out on the board, {x, y}. */
    private int[] anchor(int i) {
        int w = board.getMeasuredWidth();
        int h = board.getMeasuredHeight();
        // Same order as LevelData's indexes: corners and edge midpoints 20 px in from the border,
        // then the centre; on a 300×400 board anchor 3 is (280, 200).
        int[][] a = {{20, 20}, {w / 2, 20}, {w - 20, 20}, {w - 20, h / 2}, {w - 20, h - 20},
                {w / 2, h - 20}, {20, h - 20}, {20, h / 2}, {w / 2, h / 2}};
        return a[i];
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, with no DOWN before it, and the tests expect the board to
        // count it as a tap.
        MotionEvent ev = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0);
        board.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void tapAnchor(int i) {
        int[] p = anchor(i);
        tap(p[0], p[1]);
    }

    private void findAll(int level) {
        // LevelData builds a fresh list on each call, tapped here in its stored order.
        for (int i : LevelData.INSTANCE.beginnerLevels().get(level)) {
            tapAnchor(i);
        }
        // Drains work posted to the main looper, such as the pass dialog.
        idle();
    }

    private static String title(PickActivity a) {
        return ((TextView) a.findViewById(R.id.j)).getText().toString();
    }

    /** The picture file an ImageView shows (every stage, hint and answer name is an alias of one). */
    private String picture(int viewId) {
        ImageView v = activity.findViewById(viewId);
        TypedValue value = new TypedValue();
        activity.getResources().getValue(shadowOf(v.getDrawable()).getCreatedFromResId(), value, true);
        // Drops everything up to the last slash so only the file name is compared.
        return value.string.toString().replaceAll(".*/", "");
    }

    private static boolean showsText(View v, String text) {
        // A substring match, because dialog messages hold more text than the phrase checked.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (showsText(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View findText(View v, String text) {
        // An exact match, so 确定 finds the button and not a message that merely contains it.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Dialog latestShowingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so it counts only while it is showing.
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void beginnerOpensOnFirstLevel() {
        assertEquals("第一题", title(activity));
        assertTrue(board.getMeasuredWidth() > 0 && board.getMeasuredHeight() > 0);
        // A fresh level shows the stage and hint pictures and has no marks on the board.
        assertEquals("pick_stage.png", picture(R.id.b));
        assertEquals("pick_hint.png", picture(R.id.c));
        assertEquals(0, board.getChildCount());
    }

    @Test
    public void tapsNearAnAnchorMarkItOnceAndFarTapsShowAPassingMark() {
        List<Integer> level = LevelData.INSTANCE.beginnerLevels().get(0);
        // within 30 dp (18, 24 dp away: exactly 30 dp) counts as a find
        int[] p = anchor(level.get(0));
        tap(p[0] + dp(18), p[1] + dp(24));
        assertEquals(1, board.getChildCount());
        View mark = board.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mark.getLayoutParams();
        // The mark is centred on the anchor, not on the tap: both margins are the anchor
        // coordinate minus 30 dp, rounded to pixels.
        assertEquals(p[0] - Math.round(dp(30)), lp.leftMargin);
        assertEquals(p[1] - Math.round(dp(30)), lp.topMargin);
        idle();
        // Still one child after idling: a hit's mark stays, unlike the mark of a miss.
        assertEquals(1, board.getChildCount());

        // the same difference again, then all the others but one: not yet passed
        tapAnchor(level.get(0));
        // The repeated first anchor must not count twice; stopping one short of the last
        // difference keeps the level open.
        for (int k = 1; k < level.size() - 1; k++) tapAnchor(level.get(k));
        idle();
        assertNull(latestShowingDialog());
        // Counted instead of assumed, so the checks below hold however a repeated hit is drawn.
        int marks = board.getChildCount();

        // a far tap shows a mark that is gone after 1 s
        tap(board.getMeasuredWidth() / 4f, board.getMeasuredHeight() / 4f);
        assertEquals(marks + 1, board.getChildCount());
        // At 900 ms the miss mark is still on the board; the next 100 ms reach the 1 s removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(marks + 1, board.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(marks, board.getChildCount());
        assertNull(latestShowingDialog());

        // the last difference passes the level
        tapAnchor(level.get(level.size() - 1));
        idle();
        assertNotNull(latestShowingDialog());
    }

    @Test
    public void findingAllPassesSavesAndOffersTheNextLevel() {
        findAll(0);
        Dialog dialog = latestShowingDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        assertTrue(showsText(root, "恭喜成功过关，是否进入第二题"));

        List<PickModel> rows = LitePal.findAll(PickModel.class);
        // One row per 入门 level, 16 like LevelData.beginnerLevels; passing level one sets its
        // ispass and sets isLock to 1 on the second row only, the third stays 0.
        assertEquals(16, rows.size());
        assertEquals(1, rows.get(0).getIspass());
        assertEquals(1, rows.get(1).getIsLock());
        assertEquals(0, rows.get(1).getIspass());
        assertEquals(0, rows.get(2).getIsLock());

        findText(root, "确定").performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Confirming moves to level two with an empty board.
        assertEquals("第二题", title(activity));
        assertEquals(0, board.getChildCount());
        findAll(1);
        assertTrue(showsText(latestShowingDialog().getWindow().getDecorView(), "第三题"));
        // Passing level two sets isLock on the third row, so each pass opens one more level.
        assertEquals(1, LitePal.findAll(PickModel.class).get(2).getIsLock());
    }

    @Test
    public void lastLevelsPassUnlocksAndCongratulates() {
        View next = activity.findViewById(R.id.f);
        // Each click of the view with id f moves one level on, so 14 clicks go from the first to
        // the fifteenth.
        for (int i = 0; i < 14; i++) next.performClick();
        assertEquals("第十五题", title(activity));
        findAll(14);
        // Passing level 15 sets isLock on row 16, the last one.
        assertEquals(1, LitePal.findAll(PickModel.class).get(15).getIsLock());
        findText(latestShowingDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        assertEquals("第十六题", title(activity));

        findAll(15);
        Dialog tip = latestShowingDialog();
        assertNotNull(tip);
        // On the last level the dialog congratulates instead of offering a next level.
        assertTrue(showsText(tip.getWindow().getDecorView(), "恭喜您成功过关"));
    }

    /** Hits count only on the level they were made on, and regained window focus keeps them. */
    @Test
    public void hitsStayWithTheirLevel() {
        for (int i : LevelData.INSTANCE.beginnerLevels().get(0)) {
            // Level one's differences except anchor 1, then anchor 1 on level two: the earlier
            // hits must not carry over, so no dialog appears.
            if (i != 1) tapAnchor(i);
        }
        activity.findViewById(R.id.f).performClick();
        assertEquals("第二题", title(activity));
        tapAnchor(1);
        idle();
        assertNull(latestShowingDialog());

        // Regaining focus keeps the level-two hit as one mark, and finishing level two still
        // passes it.
        activity.onWindowFocusChanged(true);
        assertEquals(1, board.getChildCount());
        findAll(1);
        assertTrue(showsText(latestShowingDialog().getWindow().getDecorView(), "第三题"));
    }

    @Test
    public void previousOnFirstAndNextOnLastToast() {
        // On the first level a click of g only toasts and keeps the title.
        activity.findViewById(R.id.g).performClick();
        assertEquals("已经是第一个关卡了~", ShadowToast.getTextOfLatestToast());
        assertEquals("第一题", title(activity));

        View next = activity.findViewById(R.id.f);
        // 15 clicks reach the last of the 16 levels; one more click only toasts.
        for (int i = 0; i < 15; i++) next.performClick();
        assertEquals("第十六题", title(activity));
        next.performClick();
        assertEquals("已经是最后一个关卡了~", ShadowToast.getTextOfLatestToast());
        assertEquals("第十六题", title(activity));
        activity.findViewById(R.id.g).performClick();
        assertEquals("第十五题", title(activity));
    }

    @Test
    public void revealShowsTheAnswerUntilTheLevelChanges() {
        // After a click of a the stage view shows the answer picture with i and d hidden; changing
        // level brings back the stage picture and shows both again.
        activity.findViewById(R.id.a).performClick();
        assertEquals("pick_answer.png", picture(R.id.b));
        assertEquals(View.GONE, activity.findViewById(R.id.i).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.d).getVisibility());

        activity.findViewById(R.id.f).performClick();
        assertEquals("第二题", title(activity));
        assertEquals("pick_stage.png", picture(R.id.b));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.i).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.d).getVisibility());
    }
}
