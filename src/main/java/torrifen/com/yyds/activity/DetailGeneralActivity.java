/*
 * Shows one DataModel handed over in the launching Intent: start stores it as a Serializable
 * extra, and initView reads it back to fill the top bar, title, text and picture, then puts a
 * banner into fl_feed.
 */
package torrifen.com.yyds.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import torrifen.com.yyds.R;
import torrifen.com.yyds.ad.AdActivity;
import torrifen.com.yyds.entity.DataModel;

/**
 * Detail of one item: picture, title and text.
 */
public class DetailGeneralActivity extends AdActivity {

    public static void start(Context context, DataModel model) {
        Intent intent = new Intent(context, DetailGeneralActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_general;
    }

    @Override
    protected void initView() {
        // Read under the same "model" key that start writes, so the screen expects to be opened
        // through start; without that extra model is null and the next lines throw.
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle(model.title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(model.title);
        ((TextView) findViewById(R.id.tv_content)).setText(model.content);
        Glide.with(mContext).load(model.img).into((ImageView) findViewById(R.id.iv_img));
        // Goes through AdActivity to AdManager.loadBanner, which adds nothing when
        // AdConfig.adSkipped is set.
        loadAdIfDue((FrameLayout) findViewById(R.id.fl_feed));
    }
}
