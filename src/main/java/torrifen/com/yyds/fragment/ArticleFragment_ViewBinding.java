/*
 * Assigns ArticleFragment's five bound views from the inflated layout and clears them again in
 * unbind; no click listeners are attached here.
 */
package torrifen.com.yyds.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import torrifen.com.yyds.R;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.rvHor = Utils.findRequiredViewAsType(source, R.id.rv_hor, "field 'rvHor'", RecyclerView.class);
    target.qibMore = Utils.findRequiredViewAsType(source, R.id.qib_more, "field 'qibMore'", QMUIAlphaImageButton.class);
    target.checkList = Utils.findRequiredViewAsType(source, R.id.checkList, "field 'checkList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.flFeed = null;
    target.rvHor = null;
    target.qibMore = null;
    target.checkList = null;
  }
}
