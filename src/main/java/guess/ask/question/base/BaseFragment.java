/*
 * Gives fragments the same setup as BaseActivity. onCreateView caches the host activity and
 * context, inflates getLayoutId without a parent, binds views and calls initView, and
 * onViewCreated runs lazyInitData once per fragment instance. Tips reuse
 * BaseActivity.showTipDialog with this fragment's own field, loading dialogs are tracked the same
 * way, and onDestroy cancels both and unregisters from EventBus.
 */
package guess.ask.question.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {
    /**
     * Stays true until the first onViewCreated, so a rebuilt view for the same fragment does not
     * run lazyInitData again.
     */
    private boolean initPending = true;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    protected FragmentActivity activity;
    protected Context context;

    protected abstract int getLayoutId();

    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // Inflated with a null parent, so no container supplies layout params for the root view.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        if (initPending) {
            lazyInitData();
            initPending = false;
        }
    }

    protected void initView() {
    }

    protected void showTip(View view, String text) {
        // Uses the host activity as the dialog context but this fragment's tipDialog field, so
        // fragment tips replace only earlier fragment tips.
        tipDialog = BaseActivity.showTipDialog(getActivity(), tipDialog, view, text, QMUITipDialog.Builder.ICON_TYPE_NOTHING);
    }

    protected void showErrorTip(View view, String text) {
        tipDialog = BaseActivity.showTipDialog(getActivity(), tipDialog, view, text, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    protected void showSuccessTip(View view, String text) {
        tipDialog = BaseActivity.showTipDialog(getActivity(), tipDialog, view, text, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    protected void showNoticeTip(View view, String text) {
        tipDialog = BaseActivity.showTipDialog(getActivity(), tipDialog, view, text, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    /**
     * The loading dialog stays until hideLoading.
     */
    protected void showLoading(String text) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(text).create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void lazyInitData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025: return from the system permission settings
        if (requestCode == 1025) {
            // There is no handleActivityResult hook here, so other request codes only reach super.
            turnSystemPermissionBack();
        }
    }

    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Dialogs are released in onDestroy rather than when the view is destroyed, so a view
        // rebuild leaves them open.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }
}
