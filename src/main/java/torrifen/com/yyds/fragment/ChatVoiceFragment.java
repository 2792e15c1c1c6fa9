/*
 * Shows a banner ad. When the ring entry is tapped, it calls showAdThenRun, and onAdClosed then
 * opens RingActivity.
 */
package torrifen.com.yyds.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import torrifen.com.yyds.R;
import torrifen.com.yyds.activity.RingActivity;
import torrifen.com.yyds.ad.AdFragment;

public class ChatVoiceFragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Id of the tapped view, or -1 when nothing is pending. It is reset after each ad close, so a
     * later ad does not reopen the screen.
     */
    private int selectedId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_voice;
    }

    @Override
    protected void initView() {
        loadBannerAd(flFeed);
    }

    @OnClick({R.id.ll_ring})
    public void onClick(View v) {
        selectedId = v.getId();
        showAdThenRun();
    }

    @Override
    protected void onAdClosed() {
        // Posting runs the open from the UI queue after the ad callback returns.
        flFeed.post(this::openRingIfSelected);
    }

    private void openRingIfSelected() {
        if (selectedId != -1) {
            if (selectedId == R.id.ll_ring) {
                Intent intent = new Intent(context, RingActivity.class);
                startActivity(intent);
            }
        }
        selectedId = -1;
    }

}
