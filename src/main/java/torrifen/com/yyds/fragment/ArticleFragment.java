/*
 * Shows a banner ad, a four-column category picker and two lists filled from IdiomRepository for
 * the chosen category. Choosing a category reloads data on a background thread and then refills
 * the lists on the UI thread. Tapping an item or the more button records what to open and calls
 * showAdThenRun; onAdClosed then opens the detail or search screen.
 */
package torrifen.com.yyds.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import torrifen.com.yyds.util.IdiomRepository;
import torrifen.com.yyds.activity.DetailGeneralActivity;
import torrifen.com.yyds.activity.SearchActivity;
import torrifen.com.yyds.R;
import torrifen.com.yyds.ad.AdFragment;
import torrifen.com.yyds.adapter.ArticleAdapter;
import torrifen.com.yyds.adapter.ArticleHorAdapter;
import torrifen.com.yyds.adapter.CheckAdapter;
import game.find.faults.decoration.GridSpaceItemDecoration;
import torrifen.com.yyds.entity.CheckTypeModel;
import torrifen.com.yyds.entity.DataModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArticleFragment extends AdFragment {

    private List<DataModel> dataList;
    private DataModel selectedModel;
    private ArticleAdapter articleAdapter;
    private ArticleHorAdapter horAdapter;
    private CheckAdapter checkAdapter;
    /**
     * -1 means no pending action; onMoreClick sets 0, which opens the search screen for gameType.
     */
    private int pendingAction = -1;
    private String searchText;
    /**
     * Category passed to IdiomRepository; "3D" is loaded before any choice is made.
     */
    private String gameType = "3D";
    @BindView(R.id.checkList)
    RecyclerView checkList;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.qib_more)
    QMUIAlphaImageButton qibMore;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_hor)
    RecyclerView rvHor;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initView() {
        loadBannerAd(flFeed);

        // 选择器
        checkList.setLayoutManager(new GridLayoutManager(context, 4));
        checkAdapter = new CheckAdapter(CheckTypeModel.getGameType());
        checkList.setAdapter(checkAdapter);
        checkAdapter.setOnItemClickListener(this::onCheckClick);

        // 横着的条
        horAdapter = new ArticleHorAdapter();
        rvHor.setLayoutManager(new GridLayoutManager(activity, 5));
        // Five columns, with spacing built from 0 dp and 15 dp converted to pixels.
        rvHor.addItemDecoration(new GridSpaceItemDecoration(5, QMUIDisplayHelper.dp2px(context, 0), QMUIDisplayHelper.dp2px(context, 15)));
        rvHor.setAdapter(horAdapter);
        horAdapter.setOnItemClickListener(this::onHorClick);

        // 下面的文章
        articleAdapter = new ArticleAdapter();
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(this::onArticleClick);

        qibMore.setOnClickListener(v -> onMoreClick(v));

        // 加载数据
        loadDataAsync();
    }

    /**
     * Marks the chosen cell, switches gameType and reloads; the lists change only once that load
     * finishes.
     */
    private void onCheckClick(BaseQuickAdapter adapter, View view, int position) {
        checkAdapter.selectPosition(position);
        CheckTypeModel item = checkAdapter.getItem(position);
        gameType = item.type;
        loadDataAsync();
    }

    private void onHorClick(BaseQuickAdapter adapter, View view, int position) {
        selectedModel = horAdapter.getItem(position);
        showAdThenRun();
    }

    private void onMoreClick(View v) {
        pendingAction = 0;
        showAdThenRun();
    }

    private void onArticleClick(BaseQuickAdapter adapter, View view, int position) {
        selectedModel = articleAdapter.getItem(position);
        showAdThenRun();
    }

    @Override
    protected void onAdClosed() {
        flFeed.post(this::openSelected);
    }

    /**
     * A selected item takes precedence over pendingAction. With pendingAction 0, the search screen
     * opens with gameType and 0; any other value except -1 uses searchText and 100.
     */
    private void openSelected() {
        if (selectedModel != null) {
            DetailGeneralActivity.start(context, selectedModel);
        } else {
            if (pendingAction != -1) {
                if (pendingAction == 0) {
                    SearchActivity.start(context, gameType, 0);
                } else {
                    SearchActivity.start(context, searchText, 100);
                }
            }
        }
        selectedModel = null;
    }

    /**
     * Needs at least 15 items, or subList throws IndexOutOfBoundsException. With 20 items, indices
     * 0 to 4 fill the strip, 5 to 14 fill the list, and 15 to 19 are not shown. Both lists are
     * views backed by dataList.
     */
    private void updateLists() {
        // 头部显示前五条
        List<DataModel> headerList = dataList.subList(0, 5);
        horAdapter.setNewInstance(headerList);

        // 第5条到第15条
        List<DataModel> bodyList = dataList.subList(5, 15);
        articleAdapter.setNewInstance(bodyList);
    }

    /**
     * Each call makes a fresh pool and submits one task. loadData runs on that thread and reads
     * gameType when it starts, not when it was submitted. It hands updateLists to the UI thread
     * because the adapters are touched there.
     */
    private void loadDataAsync() {
        ExecutorService executorService = Executors.newFixedThreadPool(3);
        executorService.submit(this::loadData);
        // The pool ends once this load is done, so its thread does not stay behind.
        executorService.shutdown();
    }

    /**
     * Loads run one at a time, so the one that runs last reads the category chosen last.
     */
    private synchronized void loadData() {
        // 加载数据
        dataList = IdiomRepository.getByType(gameType);

        // 加载完毕后更新列表
        activity.runOnUiThread(this::updateLists);
    }
}
