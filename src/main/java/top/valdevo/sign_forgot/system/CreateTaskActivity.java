/*
 * Reads the app picked earlier from the sticky Event on the default EventBus and shows its name
 * and icon. It then sets up the detail list, the enabled switch and the add and save buttons.
 * Every listener receives this activity, so they all work on its shared fields: taskDetails,
 * frequency, addedFlag and itemCount.
 */
package top.valdevo.sign_forgot.system;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.dialog.handlers.ResetWebSignOrAddTaskListener;
import app.dialog.handlers.ResetWebSignOrCreateTaskListener;
import app.ui.listener.AddTaskCountChangeListener;
import app.ui.listener.CreateTaskCheckListener;
import top.valdevo.sign_forgot.adapter.AddTaskDetailsAdapter;
import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.base.Event;
import top.valdevo.sign_forgot.bean.AppBean;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.databinding.ActivityTaskBinding;
import top.valdevo.sign_forgot.view.WrapContentLinearLayoutManager;

/**
 * Builds a task for the app picked in AppsActivity (sticky Event with code 0): its details, a
 * frequency and an enabled switch; the save dialog stores it.
 */
public class CreateTaskActivity extends BaseActivity {
    public ActivityTaskBinding binding;
    public AppBean appInfo;
    /**
     * The list is final, so every listener holding this activity sees the same list object.
     */
    public final List<TaskDetailsBean> taskDetails = new ArrayList<>();
    public AddTaskDetailsAdapter detailsAdapter;
    public int addedFlag;
    public int itemCount;
    /** 0 = every day. */
    public int frequency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The event code is not checked here, so the last sticky Event posted must carry an
        // AppBean, or the cast below fails.
        Event<?> event = EventBus.getDefault().getStickyEvent(Event.class);
        appInfo = (AppBean) event.getData();
        binding.tvName.setText(appInfo.getAppName());
        binding.ivIcon.setImageDrawable(appInfo.getAppIcon());
        detailsAdapter = new AddTaskDetailsAdapter(this, new AddTaskCountChangeListener(this));
        binding.rvTask.setLayoutManager(new WrapContentLinearLayoutManager());
        binding.rvTask.setAdapter(detailsAdapter);
        binding.enabledSwitch.setOnCheckedChangeListener(new CreateTaskCheckListener(this));
        // Called once by hand, because setting the listener does not fire it for the switch's
        // initial state.
        updateSwitchState(binding.enabledSwitch.isChecked());
        binding.tvAdd.setOnClickListener(new ResetWebSignOrAddTaskListener(1, this));
        binding.btnSave.setOnClickListener(new ResetWebSignOrCreateTaskListener(1, this));
    }

    /**
     * Only the switch label changes here: "已启用" when on, "未启用" when off.
     */
    public void updateSwitchState(boolean enabled) {
        binding.enabledSwitch.setText(enabled ? "已启用" : "未启用");
    }
}
