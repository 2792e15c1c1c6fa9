/*
 * Binds the point_correct_layout layout, whose FrameLayout root is the only view it exposes. The
 * inflate overloads funnel into bind, which wraps the root so getRoot returns it as a FrameLayout.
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
 * ViewBinding for PointCorrectLayout
 */
@SuppressWarnings("ALL")
public final class PointCorrectLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  
  private PointCorrectLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointCorrectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointCorrectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build matching layout params. The view is
    // attached afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.point_correct_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointCorrectLayoutBinding bind(@NonNull View rootView) {
    // Any view that is not a FrameLayout makes this cast throw ClassCastException.
    return new PointCorrectLayoutBinding((FrameLayout) rootView);
  }
}
