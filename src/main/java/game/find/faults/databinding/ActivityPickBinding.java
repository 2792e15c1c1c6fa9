/*
 * Binds the activity_pick layout, whose root is a QMUIWindowInsetLayout2 with no other bound
 * views. Callers either inflate the layout or bind a root that is already inflated, then read it
 * back with the correct type from getRoot.
 */
package game.find.faults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import game.find.faults.R;

/**
 * ViewBinding for ActivityPick
 */
@SuppressWarnings("ALL")
public final class ActivityPickBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;
  
  private ActivityPickBinding(@NonNull QMUIWindowInsetLayout2 rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the parent supply layout params. The
    // root is added by hand only when attachToParent is true, so that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickBinding bind(@NonNull View rootView) {
    // The cast requires the view passed in to be the layout's QMUIWindowInsetLayout2 root; any
    // other view type throws ClassCastException.
    return new ActivityPickBinding((QMUIWindowInsetLayout2) rootView);
  }
}
