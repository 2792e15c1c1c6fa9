/*
 * Shows the title 我的 and a banner ad in fl_feed. Its ad-closed hook posts an empty task, so
 * nothing happens after an ad.
 */
package torrifen.com.yyds.fragment;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import torrifen.com.yyds.R;
import torrifen.com.yyds.ad.AdFragment;

public class MineFragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_demo;
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的");
        loadBannerAd(flFeed);
    }

    @Override
    protected void onAdClosed() {
        flFeed.post(() -> {

        });
    }
}
