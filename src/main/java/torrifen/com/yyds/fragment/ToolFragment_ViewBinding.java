/*
 * Looks up the entry list and the banner container by id and stores them in ToolFragment's fields;
 * unbind sets them back to null.
 */
package torrifen.com.yyds.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torrifen.com.yyds.R;

/**
 * Binds the entry list and the banner container of ToolFragment.
 */
public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  @UiThread
  public ToolFragment_ViewBinding(ToolFragment target, View source) {
    this.target = target;
    target.llEntries = Utils.findRequiredViewAsType(source, R.id.ll_entries, "field 'llEntries'", LinearLayout.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The fields are cleared through target before it is nulled, and a second unbind throws here
    // because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llEntries = null;
    target.flFeed = null;
    target = null;
  }
}
