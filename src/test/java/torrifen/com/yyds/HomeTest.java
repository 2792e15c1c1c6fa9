/*
 * Checks the 首页 page of a freshly launched MainActivity against IdiomRepository's category data.
 * launch() runs before each test, building the activity and keeping the ArticleFragment's view in
 * page. The lists fill from background loads, so assertShows polls until the main list matches
 * before comparing. titles() turns either a list's adapter data or repository items into titles,
 * so both sides compare as plain strings.
 */
package torrifen.com.yyds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torrifen.com.yyds.activity.DetailGeneralActivity;
import torrifen.com.yyds.activity.SearchActivity;
import torrifen.com.yyds.entity.DataModel;
import torrifen.com.yyds.fragment.ArticleFragment;
import torrifen.com.yyds.util.IdiomRepository;

/**
 * The 首页 tab: category grid, five header items and ten list items of the chosen category;
 * an item opens its detail screen and "more" the category list, each after the ad closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity activity;
    private View page;

    @Before
    public void launch() {
        // setup() runs create, start and resume; idle() then delivers what start-up posted, so the
        // fragments exist for the lookup below.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // get() throws when no ArticleFragment has been added, which fails every test already at
        // set-up.
        page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ArticleFragment).findFirst().get().getView();
    }

    @Test
    public void showsCategoryAndSwitches() throws Exception {
        assertShows("3D");
        RecyclerView checkList = page.findViewById(R.id.checkList);
        // Eight categories are listed; clicking position 1 switches the page to 休闲.
        assertEquals(8, checkList.getAdapter().getItemCount());
        checkList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertShows("休闲");
        idle();
        // The row of the chosen category must be selected and the first row no longer.
        assertTrue(checkList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_type).isSelected());
        assertTrue(!checkList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type).isSelected());

        // Each load's pool ends with the load, so no loader thread stays behind.
        for (int i = 0; i < 40 && loaderThreads() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, loaderThreads());
    }

    private static long loaderThreads() {
        // Executors' default thread factory names its threads pool-N-thread-M, so this counts
        // every such thread in the JVM, not only the page's.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    @Test
    public void itemOpensDetailAndMoreOpensCategory() throws Exception {
        assertShows("3D");
        // Item 5 of the category, because the main list starts at item 5 and so shows it at
        // position 0.
        DataModel item = IdiomRepository.getByType("3D").get(5);
        ((RecyclerView) page.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailGeneralActivity.class.getName(), intent.getComponent().getClassName());
        DetailGeneralActivity detail = Robolectric.buildActivity(DetailGeneralActivity.class, intent).setup().get();
        assertEquals(item.title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(item.content, ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        // The more button must open SearchActivity listing the whole current category, 3D.
        page.findViewById(R.id.qib_more).performClick();
        idle();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals(titles(IdiomRepository.getByType("3D")), titles((RecyclerView) search.findViewById(R.id.rv)));
    }

    /** Waits for the executor load, then compares both lists with the repository's category. */
    private void assertShows(String type) throws InterruptedException {
        List<String> expected = titles(IdiomRepository.getByType(type));
        // Each category checked has 15 items: items 0 to 4 fill the horizontal list and items 5 to
        // 14 the main list.
        assertEquals(15, expected.size());
        RecyclerView hor = page.findViewById(R.id.rv_hor);
        RecyclerView rv = page.findViewById(R.id.rv);
        // Polls up to 40 times at 50 ms, draining the main looper each time; if the load never
        // arrives, the assertions after the loop fail with both lists shown.
        for (int i = 0; i < 40 && !titles(rv).equals(expected.subList(5, 15)); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(expected.subList(0, 5), titles(hor));
        assertEquals(expected.subList(5, 15), titles(rv));
        // The first horizontal row's view must show the first item's title, which checks the drawn
        // row and not only the adapter data.
        assertEquals(expected.get(0), ((TextView) hor.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView rv) {
        return titles(((BaseQuickAdapter<DataModel, ?>) rv.getAdapter()).getData());
    }

    private static List<String> titles(List<DataModel> items) {
        List<String> titles = new ArrayList<>();
        for (DataModel item : items) {
            titles.add(item.title);
        }
        return titles;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
