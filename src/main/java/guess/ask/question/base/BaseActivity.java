/*
 * Sets up every subclass screen. onCreate styles the status bar, plays the open animation, then
 * calls the onPreCreate, getLayoutId and initData hooks in that order, binding views before
 * initData. Tip and loading dialogs are each kept in one field so a new one replaces the last, and
 * onDestroy cancels both and drops any EventBus registration. Activity results go either to a
 * permission-settings hook or to handleActivityResult.
 */
package guess.ask.question.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import torrifen.com.yyds.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {
    /**
     * The last tip shown, held so the next tip can dismiss it and onDestroy can cancel it.
     */
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close animation pair replaces the default exit
        // transition.
        overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }

    protected void onPreCreate() {

    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarTransparent()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
        // onPreCreate runs before the layout is set. ButterKnife.bind must follow setContentView
        // because it looks views up in the inflated layout, and initData comes last so it can use
        // the bound views.
        onPreCreate();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Checked first because not every subclass registers with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Both dialogs are cancelled and nulled so none outlives this activity's window.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

    protected abstract void initData();

    protected void showTip(View view, String text) {
        tipDialog = showTipDialog(this, tipDialog, view, text, QMUITipDialog.Builder.ICON_TYPE_NOTHING);
    }

    protected void showErrorTip(View view, String text) {
        tipDialog = showTipDialog(this, tipDialog, view, text, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    protected void showSuccessTip(View view, String text) {
        tipDialog = showTipDialog(this, tipDialog, view, text, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    protected void showNoticeTip(View view, String text) {
        tipDialog = showTipDialog(this, tipDialog, view, text, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    /**
     * Shows a tip in place of the one before it; the tip closes by itself after 1.5 s.
     */
    static QMUITipDialog showTipDialog(Context context, QMUITipDialog previous, View view, String text, int iconType) {
        // The method is static and the caller passes in and stores the dialog, so BaseFragment
        // reuses it with its own field.
        if (previous != null) {
            previous.dismiss();
        }
        QMUITipDialog dialog = new QMUITipDialog.Builder(context).setIconType(iconType).setTipWord(text).create();
        dialog.show();
        // The delayed dismiss is posted on the given view and closes only this dialog, even if a
        // newer tip has replaced it by then.
        view.postDelayed(dialog::dismiss, 1500);
        return dialog;
    }

    /**
     * The loading dialog stays until hideLoading.
     */
    protected void showLoading(String text) {
        // Clearing first keeps only one loading dialog referenced, so hideLoading can always close
        // the one on screen.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(text).create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025: return from the system permission settings
        if (requestCode == 1025) {
            // Any other request code goes to handleActivityResult, which does nothing unless
            // overridden.
            turnSystemPermissionBack();
        } else {
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    protected void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    protected boolean isStatusBarTransparent() {
        // The default true makes onCreate use a translucent status bar; returning false switches
        // to a light-mode status bar instead.
        return true;
    }
}
