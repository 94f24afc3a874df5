/*
 * Wraps an empty-state view as a ConstraintLayout with no child lookups; ActivityAppsBinding
 * builds it from its empty_view.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RvAppEmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public RvAppEmptyViewBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static RvAppEmptyViewBinding bind(@NonNull View rootView) {
    // A null view throws a NullPointerException with the message rootView, and a view that is not
    // a ConstraintLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RvAppEmptyViewBinding((ConstraintLayout) rootView);
  }
}
