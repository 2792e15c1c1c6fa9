/*
 * Boots the real application under Robolectric on a 360×640 dp xxhdpi screen and checks the main
 * screen from the outside. launch() builds MainActivity through its full start-up and drains the
 * main looper. It keeps the controller in a field so tearDown can destroy that screen after each
 * test. The first test walks all five tabs, saves a drawing of the first screen and checks the
 * database rows written at start-up. The second checks that one ad-close event starts one screen,
 * and only once.
 */
package torrifen.com.yyds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import game.find.faults.model.PickModel;
import guess.ask.question.ad.AdCloseEvent;
import guess.ask.question.model.ZhutiEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import torrifen.com.yyds.activity.RingActivity;
import torrifen.com.yyds.util.DataInitializer;

/**
 * Starts the app as Android does (App, then the launcher MainActivity). The launch test also saves
 * a picture of the first screen to target/main-screen.png (or the path in -Dshot=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    /**
     * Set by launch() and read by tearDown(); each test calls launch() before anything else.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views have a size before the test reads them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains the main looper so work posted during start-up has run before any view is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** EventBus is static: a screen left alive would take the next test's ad close. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void launchShowsFiveTabsAndSeedsOnce() throws Exception {
        MainActivity activity = launch();
        // The Robolectric application comes from the manifest, so this confirms App was created
        // ahead of MainActivity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Drawn before any tab is switched, so the picture shows the first screen.
        saveScreen(activity);

        QMUITabSegment tabs = activity.findViewById(R.id.tab_segment);
        QMUIViewPager pager = activity.findViewById(R.id.view_pager);
        String[] titles = {"首页", "附近", "休闲", "聊天", "我的"};
        assertEquals(titles.length, tabs.getTabCount());
        // Tab i must carry titles[i] and, once selected, move the pager to page i.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
            tabs.selectTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The visible page is the first fragment whose user-visible hint is set and whose view
            // exists; a null here means no page became visible for that tab.
            Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getUserVisibleHint() && f.getView() != null).findFirst().orElse(null);
            assertNotNull("page " + titles[i], page);
            assertTrue(page.getView().isShown());
        }

        // These counts come from start-up; the two initializer calls after them must leave both
        // counts unchanged, so seeding twice adds no rows.
        assertEquals(16, LitePal.count(PickModel.class));
        assertEquals(6, themes().size());
        DataInitializer.initPickData();
        DataInitializer.initZhutiData();
        assertEquals(16, LitePal.count(PickModel.class));
        assertEquals(6, themes().size());
    }

    /**
     * showAdThenRun on 聊天 opens RingActivity once the ad closes; no other screen acts on that
     * close, and a later close runs nothing again.
     */
    @Test
    public void adCloseRunsOnlyTheAskingScreenOnce() {
        MainActivity activity = launch();
        ((QMUITabSegment) activity.findViewById(R.id.tab_segment)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Tab index 3 is 聊天 in the titles checked by the launch test; the ll_ring row there leads
        // to RingActivity.
        activity.findViewById(R.id.ll_ring).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the intent it returns, so the null that follows shows
        // exactly one screen was started.
        assertEquals(RingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A second close event, after the first has been handled, must start nothing more.
        EventBus.getDefault().post(new AdCloseEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Collects the title of every stored ZhutiEntity; the tests check only how many there are.
     */
    private static List<String> themes() {
        List<String> titles = new ArrayList<>();
        for (ZhutiEntity entity : LitePal.findAll(ZhutiEntity.class)) {
            titles.add(entity.getTitle());
        }
        return titles;
    }

    private static void saveScreen(MainActivity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At w360dp-h640dp and xxhdpi (three pixels per dp) the decor view is 1080 by 1920 pixels;
        // NATIVE graphics mode makes the draw call render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The shot system property overrides the default path; FileOutputStream throws if the
        // parent directory does not exist.
        File file = new File(System.getProperty("shot", "target/main-screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
