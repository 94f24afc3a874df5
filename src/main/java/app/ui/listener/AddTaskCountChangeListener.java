package app.ui.listener;

import android.view.View;

import top.valdevo.sign_forgot.adapter.AddTaskDetailsAdapter;
import top.valdevo.sign_forgot.system.CreateTaskActivity;

public final class AddTaskCountChangeListener implements AddTaskDetailsAdapter.OnItemCountChangeListener {
    public final CreateTaskActivity activity;


    @Override
    public void onItemCountChanged(int count) {
        CreateTaskActivity a = activity;
        // A count of zero shows the empty view and also clears taskDetails, keeping the data in step
        // with the list.
        a.itemCount = count;
        if (count == 0) {
            a.binding.emptyView.setVisibility(View.VISIBLE);
            a.taskDetails.clear();
        } else {
            a.binding.emptyView.setVisibility(View.GONE);
        }
    }

    public AddTaskCountChangeListener(CreateTaskActivity activity) {
        this.activity = activity;
    }
}
