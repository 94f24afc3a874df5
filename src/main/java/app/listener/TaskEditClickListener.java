package app.listener;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import top.valdevo.sign_forgot.adapter.TaskAdapter;
import top.valdevo.sign_forgot.base.Event;
import top.valdevo.sign_forgot.base.MyApplication;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.system.UpdateTaskActivity;

/**
 * Opens UpdateTaskActivity for one task, passing the task through EventBus instead of the intent.
 */
public final class TaskEditClickListener implements android.view.View.OnClickListener {
    public final TaskAdapter adapter;
    public final TaskBean task;

    public TaskEditClickListener(TaskAdapter adapter, TaskBean task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public final void onClick(android.view.View view) {
        TaskAdapter adapter = this.adapter;
        // Hand the task to UpdateTaskActivity as a sticky event
        Event event = new Event<>(1, task);
        EventBus bus = EventBus.getDefault();
        // Storing the event as sticky, under the bus's own lock, lets UpdateTaskActivity receive
        // it even though it registers after this post.
        bus.postSticky(event);
        Intent intent = new Intent(adapter.fragment.getActivity(), UpdateTaskActivity.class);
        // This is FLAG_ACTIVITY_NEW_TASK, which is required because the start goes through the
        // application context.
        intent.addFlags(268435456);
        MyApplication.context.startActivity(intent);
    }
}
