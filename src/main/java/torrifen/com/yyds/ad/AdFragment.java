package torrifen.com.yyds.ad;

import android.widget.FrameLayout;

import guess.ask.question.ad.ModuleAdActivity;
import guess.ask.question.ad.ModuleAdFragment;

/**
 * Tab page with ads: showAdThenRun shows the full-screen ad and defers the action to onAdClosed;
 * onVisible runs each time the page becomes the visible tab.
 */
public abstract class AdFragment extends ModuleAdFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            onVisible();
        }
    }

    protected void onVisible() {
    }

    protected void showAdThenRun() {
        ModuleAdActivity.targetAdClass = getClass().getName();
        AdManager manager = AdManager.getInstance();
        manager.setActivity(activity);
        manager.loadFullScreenAd(true);
    }

    protected void loadBannerAd(FrameLayout bannerView) {
        AdManager.getInstance().loadBanner(bannerView);
    }
}
