package torrifen.com.yyds.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import guess.ask.question.ad.ModuleAdActivity;

/**
 * Screen with ads: showAdThenRun shows the full-screen ad and defers the action to onAdClosed.
 */
public abstract class AdActivity extends ModuleAdActivity {
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * The back key and a top bar's back button both leave the screen through here.
     */
    protected void onNavigateBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onNavigateBack();
    }

    protected void showAdThenRun() {
        targetAdClass = getClass().getName();
        AdManager manager = AdManager.getInstance();
        manager.setActivity(this);
        manager.loadFullScreenAd(true);
    }

    protected void loadAdIfDue(FrameLayout bannerView) {
        AdManager.getInstance().loadBanner(bannerView);
    }

    protected void loadAdsIfDue(FrameLayout bannerView, ViewGroup adContainer) {
        loadAdIfDue(bannerView);
    }
}
