/*
 * Binds the point_wrong_layout layout, whose FrameLayout root is the only view it exposes. The
 * one-argument inflate delegates with no parent, and both paths end in bind, which stores the root
 * for getRoot.
 */
package game.find.faults.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import game.find.faults.R;

/**
 * ViewBinding for PointWrongLayout
 */
@SuppressWarnings("ALL")
public final class PointWrongLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  
  private PointWrongLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointWrongLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointWrongLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the root gets no parent-derived layout params. When attachToParent is
    // true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.point_wrong_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointWrongLayoutBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException.
    return new PointWrongLayoutBinding((FrameLayout) rootView);
  }
}
