/*
 * Binding for an empty-view layout that exposes no child views, only its ConstraintLayout root,
 * which bind wraps.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RvEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RvEmptyViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvEmptyViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; a root that is not a ConstraintLayout
    // fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RvEmptyViewBinding((ConstraintLayout) rootView);
  }
}
