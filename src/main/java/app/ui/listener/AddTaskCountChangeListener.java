package app.ui.listener;

import android.view.View;

import top.valdevo.sign_forgot.adapter.AddTaskDetailsAdapter;
import top.valdevo.sign_forgot.system.CreateTaskActivity;

public final class AddTaskCountChangeListener implements AddTaskDetailsAdapter.OnItemCountChangeListener {
    public final CreateTaskActivity activity;


    @Override
    public void onItemCountChanged(int count) {
        // A count of zero shows the empty view and also clears taskDetails, keeping the data in step
        // with the list.
        activity.itemCount = count;
        if (count == 0) {
            activity.binding.emptyView.setVisibility(View.VISIBLE);
            activity.taskDetails.clear();
        } else {
            activity.binding.emptyView.setVisibility(View.GONE);
        }
    }

    public AddTaskCountChangeListener(CreateTaskActivity activity) {
        this.activity = activity;
    }
}
