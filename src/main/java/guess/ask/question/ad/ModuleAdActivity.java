/*
 * Base activity that stays registered with the default EventBus from onCreate to onDestroy and
 * handles ad events on the main thread. The static targetAdClass names the one screen class that
 * should react; on an AdCloseEvent a matching instance clears it before calling onAdClosed, so no
 * other activity or fragment reacts to the same event. initData just calls initView, leaving both
 * hooks to subclasses.
 */
package guess.ask.question.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import guess.ask.question.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监听广告关闭， 刷新操作
 */
public abstract class ModuleAdActivity extends BaseActivity {
    /**
     * Shared with ModuleAdFragment; while it is null, equals never matches and close events are
     * ignored.
     */
    public static String targetAdClass;
    protected boolean dialogShowing = false;
    protected Activity activity;
    protected Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(targetAdClass)) {
            targetAdClass = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (dialogShowing) {
            dialogShowing = false;
        }
    }

    @Override
    protected void initData() {
        initView();
    }

    protected void initView() {
    }

    protected void onAdClosed() {

    }

}
