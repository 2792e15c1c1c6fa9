/*
 * Runs RingActivity and MainActivity under Robolectric, with ring downloads pointed at a
 * MockWebServer started fresh for each test. A test taps the first ring row and either answers the
 * storage request through PermissionPrompt or grants storage up front. It then waits on what the
 * download produces: a request on the server, a saved file, a dialog or a toast. The result
 * arrives asynchronously, so waitFor polls the condition and idles the main looper between tries.
 */
package torrifen.com.yyds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torrifen.com.yyds.activity.RingActivity;
import torrifen.com.yyds.fragment.MineFragment;

@RunWith(RobolectricTestRunner.class)
public class RingTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The static base URL points at this test's server. File names are appended to it, so the
        // first ring is fetched from /rings/morning_birds.mp3, as the first test asserts.
        RingActivity.baseUrl = server.url("/rings/").toString();
    }

    @After
    public void tearDown() throws Exception {
        // baseUrl is static, so it is cleared to keep the next test from reaching a server that
        // has already been shut down.
        RingActivity.baseUrl = null;
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 tries 50 ms apart, about 10 s in all. Each try is followed by an idle so
        // that main-thread callbacks, such as a toast, can run. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the first ring, 清晨鸟鸣 (morning_birds.mp3). */
    private static void tapFirstRing(RingActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_ring);
        // The list has no size until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for rows that were never bound. 1080 by
        // 1920 gives room for the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The first tap asks for storage and downloads once granted; the next tap reuses the file. */
    @Test
    public void grantedTapDownloadsRingOnceThenReusesFile() throws Exception {
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7, 8};
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        RingActivity activity = Robolectric.buildActivity(RingActivity.class).setup().get();
        // The expected file is the ring's display name plus .mp3, in the app's download folder.
        File file = new File(App.getInstance().getDownloadPath(), "清晨鸟鸣.mp3");

        tapFirstRing(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Before the answer, the tap has only asked for storage; nothing has been fetched.
        assertEquals(0, server.getRequestCount());
        PermissionPrompt.answer(activity, true);
        // A dialog appears once the download is done, so its arrival marks the end of the
        // transfer.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("/rings/morning_birds.mp3", server.takeRequest().getPath());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip dialog names the saved file's full path.
        assertTrue(shadowOf(tip.getWindow().getDecorView()).innerText().contains(file.getPath()));

        tapFirstRing(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() != tip);
        assertNotSame(tip, ShadowDialog.getLatestDialog());
        // The second tap opens a new dialog, but the server count stays at 1, so the existing file
        // was used without another request.
        assertEquals(1, server.getRequestCount());
    }

    /** Only the user's denial, not the open prompt, shows the folder toast. */
    @Test
    public void deniedTapShowsFolderToast() throws Exception {
        RingActivity activity = Robolectric.buildActivity(RingActivity.class).setup().get();
        tapFirstRing(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // While the request is still open, no toast has appeared.
        assertNull(ShadowToast.getTextOfLatestToast());
        PermissionPrompt.answer(activity, false);
        waitFor(() -> "无法访问本地文件夹".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void unreachableServerShowsDownloadFailed() throws Exception {
        grantStorage();
        // Shutting the server down before the tap makes the connection fail.
        server.shutdown();
        RingActivity activity = Robolectric.buildActivity(RingActivity.class).setup().get();
        tapFirstRing(activity);
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new File(App.getInstance().getDownloadPath(), "清晨鸟鸣.mp3").exists());
    }

    @Test
    public void errorAnswerIsNotSaved() throws Exception {
        grantStorage();
        // An HTTP 404 counts as a failure even though a response arrived, and its body must not be
        // written.
        server.enqueue(new MockResponse().setResponseCode(404));
        RingActivity activity = Robolectric.buildActivity(RingActivity.class).setup().get();
        tapFirstRing(activity);
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new File(App.getInstance().getDownloadPath(), "清晨鸟鸣.mp3").exists());
    }

    @Test
    public void droppedDownloadIsNotKept() throws Exception {
        grantStorage();
        // A 64 KiB body that the server cuts off partway through.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024]))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        RingActivity activity = Robolectric.buildActivity(RingActivity.class).setup().get();
        File file = new File(App.getInstance().getDownloadPath(), "清晨鸟鸣.mp3");
        tapFirstRing(activity);
        // Both conditions must hold at the same time, so a leftover partial file keeps the wait
        // going until it fails.
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()) && !file.exists());
    }

    @Test
    public void mineTabShowsMinePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) activity.findViewById(R.id.tab_segment)).selectTab(4);
        // selectTab(4) is the fifth tab; idling lets its fragment show before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) mine = (MineFragment) fragment;
        }
        // isShown() also needs every parent to be visible, so a page that is attached but hidden
        // fails.
        assertTrue(mine != null && mine.getView() != null && mine.getView().isShown());
        assertTrue(mine.getView().findViewById(R.id.top_bar) != null);
    }
}
