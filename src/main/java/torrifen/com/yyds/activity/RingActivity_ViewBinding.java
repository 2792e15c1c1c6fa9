/*
 * Assigns RingActivity's top bar and list from the inflated view and clears them again.
 * findRequiredViewAsType throws when either id is missing or has another view type; unbind nulls
 * target first, so a second call throws instead of clearing twice.
 */
package torrifen.com.yyds.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import torrifen.com.yyds.R;

public class RingActivity_ViewBinding implements Unbinder {
  private RingActivity target;

  @UiThread
  public RingActivity_ViewBinding(RingActivity target, View source) {
    this.target = target;
    // The description string only feeds the exception message, naming the field whose view could
    // not be found.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.rvRing = Utils.findRequiredViewAsType(source, R.id.rv_ring, "field 'rvRing'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rvRing = null;
  }
}
