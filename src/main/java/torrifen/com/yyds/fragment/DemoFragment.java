package torrifen.com.yyds.fragment;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import torrifen.com.yyds.ad.AdFragment;

/**
 * Shows only a banner ad in flFeed.
 */
public class DemoFragment extends AdFragment {

    @BindView
    FrameLayout flFeed;
    @BindView
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return 2131427396;
    }

    @Override
    protected void initView() {
        loadBannerAd(flFeed);
    }

    /**
     * Closing an ad triggers no action here. The posted task is empty.
     */
    @Override
    protected void onAdClosed() {
        flFeed.post(() -> {

        });
    }
}
