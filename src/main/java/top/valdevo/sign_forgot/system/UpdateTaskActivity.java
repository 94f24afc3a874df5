/*
 * Edits one stored task. onCreate takes the TaskBean from the sticky Event on the default EventBus
 * and copies its details into taskDetails for the details adapter. It then shows the app name,
 * icon and enabled switch, and hands the switch listener and add button this activity. The save
 * button opens a dialog whose submit calls saveTask. saveTask writes the adapter's current details
 * and the switch state into task, replaces the matching stored entry, asks for a widget redraw and
 * closes the screen. A sticky Event must be posted before this activity starts.
 */
package top.valdevo.sign_forgot.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.dialog.handlers.DismissUpdateTaskListener;
import app.dialog.handlers.DispatchClickListener;
import app.ui.listener.UpdateTaskCheckListener;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.adapter.AddTaskDetailsAdapter;
import top.valdevo.sign_forgot.base.BaseActivity;
import top.valdevo.sign_forgot.base.Event;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.databinding.ActivityTaskBinding;
import top.valdevo.sign_forgot.dialog.CustomDialog;
import top.valdevo.sign_forgot.dialog.UpdateTaskDialog;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;
import top.valdevo.sign_forgot.view.WrapContentLinearLayoutManager;

/**
 * Edits the task sent by TaskEditClickListener (sticky Event with code 1): details are added or
 * removed, the switch enables it, and the save dialog writes it back in place.
 */
public class UpdateTaskActivity extends BaseActivity {
    public ActivityTaskBinding binding;
    public TaskBean task;
    public int taskState;
    /**
     * A new list filled from the task's details, so adding or removing here leaves the task's own
     * list object alone until saveTask assigns the adapter's list to it.
     */
    public final List<TaskDetailsBean> taskDetails = new ArrayList<>();
    public AddTaskDetailsAdapter detailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // getStickyEvent returns the last sticky Event of this class, whatever its code, and its
        // data is cast straight to TaskBean.
        Event<?> event = EventBus.getDefault().getStickyEvent(Event.class);
        task = (TaskBean) event.getData();
        if (task.getTaskDetailsBeans() != null) {
            taskDetails.addAll(task.getTaskDetailsBeans());
        }
        binding.tvName.setText(task.getAppBean().getAppName());
        binding.ivIcon.setImageDrawable(CommonUtil.INSTANCE.getIconBitmap(task.getAppBean().getAppIcon()));
        // The adapter reports its item count through this callback: zero shows the empty view, any
        // other count hides it.
        detailsAdapter = new AddTaskDetailsAdapter(this,
                count -> binding.emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE));
        binding.rvTask.setLayoutManager(new WrapContentLinearLayoutManager());
        binding.rvTask.setAdapter(detailsAdapter);
        detailsAdapter.setTasks(taskDetails);
        binding.enabledSwitch.setChecked(task.isEnabled());
        // setChecked runs before the listener is attached on the next line, so restoring the saved
        // state fires nothing; the label is therefore set directly here.
        updateSwitchState(task.isEnabled());
        binding.enabledSwitch.setOnCheckedChangeListener(new UpdateTaskCheckListener(this));
        binding.tvAdd.setOnClickListener(new DispatchClickListener(2, this));
        binding.btnSave.setOnClickListener(v -> showSaveDialog());
    }

    public void updateSwitchState(boolean enabled) {
        binding.enabledSwitch.setText(enabled ? "已启用" : "未启用");
    }

    public void showSaveDialog() {
        UpdateTaskDialog saveDialog = new UpdateTaskDialog(this);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_save_task, null);
        saveDialog.dialog = new CustomDialog(this);
        saveDialog.dialog.setCustomContent(content);
        saveDialog.dialog.enlargeTitle();
        content.findViewById(R.id.iv_close).setOnClickListener(new DismissUpdateTaskListener(saveDialog));
        content.findViewById(R.id.btn_submit).setOnClickListener(v -> saveTask(saveDialog));
        saveDialog.dialog.setCanceledOnTouchOutside(true);
        saveDialog.dialog.hideButtons();
        saveDialog.dialog.show();
    }

    /** Replaces the stored task of the same id, keeping its place in the list. */
    public void saveTask(UpdateTaskDialog saveDialog) {
        // mTasks is what the adapter holds after the user's additions and removals, not
        // necessarily the list passed to setTasks.
        task.setTaskDetailsBeans(detailsAdapter.mTasks);
        task.setEnabled(binding.enabledSwitch.isChecked());
        List<TaskBean> tasks = SPUtils.db.getDataList(TaskBean.class);
        // Matching is by id and the loop does not stop at the first hit, so every stored entry
        // with that id is replaced in its place; with no match the list is written back unchanged.
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getId().equals(task.getId())) {
                tasks.set(i, task);
            }
        }
        SPUtils.db.setDataList(tasks);
        // The redraw is requested after the write, so the widgets count the saved enabled state
        // and details.
        WidgetUpdateService.requestWidgetUpdate(this);
        saveDialog.dialog.dismiss();
        finish();
    }
}
