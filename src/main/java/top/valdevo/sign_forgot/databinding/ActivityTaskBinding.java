/*
 * View binding for activity_task. inflate builds the layout, then bind looks up seven required
 * views by id. If one is absent, bind fails at once with that view's resource name. Every field is
 * final and set only in the private constructor, so a binding keeps pointing at the one view tree
 * it was made from.
 */
package top.valdevo.sign_forgot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import top.valdevo.sign_forgot.R;

public final class ActivityTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final SwitchCompat enabledSwitch;

  @NonNull
  public final Button btnSave;

  private ActivityTaskBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivIcon, @NonNull RecyclerView rvTask, @NonNull TextView emptyView, @NonNull TextView tvAdd, @NonNull SwitchCompat enabledSwitch, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivIcon = ivIcon;
    this.rvTask = rvTask;
    this.emptyView = emptyView;
    this.tvAdd = tvAdd;
    this.enabledSwitch = enabledSwitch;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and then added by hand. That way bind
    // always receives the layout's own root, not the parent, which inflate would return if
    // attachment were true.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was missing.
    int id;
    // Labeled block: any null lookup breaks out to the error path, and the method returns only if
    // all seven views are found.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView rvTask = rootView.findViewById(id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      // This is the one lookup whose id name (switch_task_enabled) differs from its field name.
      id = R.id.switch_task_enabled;
      SwitchCompat enabledSwitch = rootView.findViewById(id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new ActivityTaskBinding((ConstraintLayout) rootView, tvName, ivIcon, rvTask, emptyView, tvAdd, enabledSwitch, btnSave);
    }
    // getResourceName gives the full name, e.g. "top.valdevo.sign_forgot:id/rv_task" when rv_task
    // is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
