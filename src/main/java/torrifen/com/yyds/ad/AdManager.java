package torrifen.com.yyds.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import guess.ask.question.ad.AdCloseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the ad service: it shows no real ad. A full-screen ad that is shown closes at once
 * and posts AdCloseEvent; a banner is a plain placeholder view with the word 广告.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private Activity activity;

    public static AdManager getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * With show false the ad is only preloaded; with show true it is shown and closed.
     */
    public void loadFullScreenAd(boolean show) {
        if (show) {
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new AdCloseEvent()));
        }
    }

    public void loadBanner(FrameLayout container) {
        if (AdConfig.adSkipped || container == null) return;
        TextView banner = new TextView(container.getContext());
        banner.setText("广告");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.DKGRAY);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setMinHeight(120);
        container.removeAllViews();
        container.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
