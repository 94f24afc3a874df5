package app.listener;

import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import top.valdevo.sign_forgot.adapter.TaskAdapter;
import top.valdevo.sign_forgot.base.Event;
import top.valdevo.sign_forgot.base.MyApplication;
import top.valdevo.sign_forgot.bean.EventCode;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.system.UpdateTaskActivity;

/**
 * Opens UpdateTaskActivity for one task, passing the task through EventBus instead of the intent.
 */
public final class TaskEditClickListener implements View.OnClickListener {
    public final TaskAdapter adapter;
    public final TaskBean task;

    public TaskEditClickListener(TaskAdapter adapter, TaskBean task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        // Hand the task to UpdateTaskActivity as a sticky event
        // Storing the event as sticky, under the bus's own lock, lets UpdateTaskActivity receive
        // it even though it registers after this post.
        EventBus.getDefault().postSticky(new Event<>(EventCode.TASK_BEAN, task));
        Intent intent = new Intent(adapter.fragment.getActivity(), UpdateTaskActivity.class);
        // A new task is required because the start goes through the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }
}
