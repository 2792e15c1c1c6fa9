package torrifen.com.yyds.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import torrifen.com.yyds.R;

/**
 * Both views are required, so a missing id in the layout throws here.
 */
public class DemoFragment_ViewBinding implements Unbinder {
  @UiThread
  public DemoFragment_ViewBinding(DemoFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }
}
