/*
 * Binds the banner container and attaches a debouncing listener on ll_ring that forwards to
 * onClick; unbind removes both.
 */
package torrifen.com.yyds.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import torrifen.com.yyds.R;

public class ChatVoiceFragment_ViewBinding implements Unbinder {
  private ChatVoiceFragment target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View clickView;

  @UiThread
  public ChatVoiceFragment_ViewBinding(final ChatVoiceFragment target, View source) {
    this.target = target;
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    // ll_ring has no field, only the click method, so the plain view is looked up without a cast.
    clickView = Utils.findRequiredView(source, R.id.ll_ring, "method 'onClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second unbind because target is nulled the first time.
    ChatVoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFeed = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
