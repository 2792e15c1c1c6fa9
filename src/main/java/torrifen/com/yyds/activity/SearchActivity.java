/*
 * Lists DataModel items from IdiomRepository and opens a chosen one behind a full-screen ad. start
 * passes text and type as extras; initView uses getByType for type 0 and search for any other
 * type. A tap stores the item in selectedModel and calls showAdThenRun, and onAdClosed later opens
 * DetailGeneralActivity with it and clears the field.
 */
package torrifen.com.yyds.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import torrifen.com.yyds.R;
import torrifen.com.yyds.ad.AdActivity;
import torrifen.com.yyds.adapter.ArticleAdapter;
import torrifen.com.yyds.entity.DataModel;
import torrifen.com.yyds.util.IdiomRepository;

/**
 * Item list: type 0 lists the category named text, type 100 the items whose title contains text.
 * Opening an item waits until the ad closes.
 */
public class SearchActivity extends AdActivity {
    private ArticleAdapter adapter;
    private DataModel selectedModel;

    public static void start(Context context, String text, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        String text = getIntent().getStringExtra("text");
        // Defaults to 0, so a missing type behaves as a category listing.
        int type = getIntent().getIntExtra("type", 0);
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        // Category listings show the name alone; any other type gets the 搜索： prefix.
        topBar.setTitle(type == 0 ? text : "搜索：" + text);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ArticleAdapter();
        rv.setAdapter(adapter);
        // Both repository calls return new lists, so the adapter can keep and change its data
        // freely.
        adapter.setNewInstance(type == 0 ? IdiomRepository.getByType(text) : IdiomRepository.search(text));
        adapter.setOnItemClickListener((a, view, position) -> {
            // Kept in a field because the ad closes later: AdManager posts the close event to the
            // main looper instead of calling back at once.
            selectedModel = adapter.getItem(position);
            showAdThenRun();
        });
    }

    @Override
    protected void onAdClosed() {
        // The null check ignores close events with no tap waiting, and clearing the field
        // afterwards keeps a later close event from opening the same item again.
        if (selectedModel != null) {
            DetailGeneralActivity.start(mContext, selectedModel);
            selectedModel = null;
        }
    }
}
