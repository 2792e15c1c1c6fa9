/*
 * Fragment counterpart of ModuleAdActivity: it is registered with the default EventBus from
 * onCreate to onDestroy and checks the same static targetAdClass on each AdCloseEvent. A matching
 * fragment clears the target before calling onAdClosed, so any activity or fragment that handles
 * the event afterwards sees null and does nothing.
 */
package guess.ask.question.ad;

import android.os.Bundle;

import androidx.annotation.Nullable;

import guess.ask.question.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ModuleAdFragment extends BaseFragment {
    private boolean dialogShowing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(ModuleAdActivity.targetAdClass)) {
            ModuleAdActivity.targetAdClass = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (dialogShowing) {
            dialogShowing = false;
        }
    }

    /**
     * Empty by default; runs on the main thread once for each matched close event.
     */
    protected void onAdClosed() {
    }
}
