/*
 * Binds the welcome screen, activity_welcome: two image views, a title and a subtitle under a
 * ConstraintLayout root. inflate loads the layout, and bind looks up the four views in a fixed
 * order: left image, right image, title, subtitle. Any absent view aborts construction with a
 * NullPointerException naming it, and the object is built only when all four are found.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView leftView;
  @NonNull
  public final ImageView rightView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;

  public ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftView, @NonNull ImageView rightView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.leftView = leftView;
    this.rightView = rightView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation. It is attached to only on request and
    // must not be null then.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below, with id left on the failed lookup. With
    // only the subtitle missing, id is R.id.subtitle_text.
    missingId: {
      id = R.id.left_view;
      ImageView leftView = rootView.findViewById(id);
      if (leftView == null) {
        break missingId;
      }
      id = R.id.right_view;
      ImageView rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }
      // Casting the root assumes the layout's top element is a ConstraintLayout; any other type
      // throws ClassCastException.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, leftView, rightView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
