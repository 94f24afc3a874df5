/*
 * Robolectric test for UpdateTaskActivity. It stores two tasks, posts the one to edit as a sticky
 * TASK_BEAN event, then removes a detail, adds one after an empty name is refused, disables the
 * task and saves. The checks show that saving replaces the edited task in place: the stored count
 * stays at two, the other task keeps its detail, and the edited one keeps its id with the new
 * details in order.
 */
package top.valdevo.sign_forgot.apptask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.StartAppTest;
import top.valdevo.sign_forgot.base.Event;
import top.valdevo.sign_forgot.bean.EventCode;
import top.valdevo.sign_forgot.bean.SaveAppBean;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.system.UpdateTaskActivity;
import top.valdevo.sign_forgot.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class UpdateTaskActivityTest {

    @Before
    public void setUp() throws Exception {
        StartAppTest.cleanStore();
    }

    @Test
    public void editsDetailsAndSwitchThenSavesInPlace() {
        // Storage keeps one app row per package, so the other task is for another app.
        TaskBean other = FakeApps.task("2", null, true, "浇水");
        // A second package is used so the two tasks do not share one app row in storage.
        other.setAppBean(new SaveAppBean("App2", null, "com.example.fakemap"));
        SPUtils.db.setDataList(new ArrayList<>(Arrays.asList(FakeApps.task("1", null, true, "签到", "抽奖"), other)));
        TaskBean task = null;
        // The task to edit is read back from the store, so the event carries the stored form and
        // not the object built above.
        for (TaskBean t : SPUtils.db.getDataList(TaskBean.class)) if (t.getId().equals("1")) task = t;
        EventBus.getDefault().postSticky(new Event<>(EventCode.TASK_BEAN, task));
        UpdateTaskActivity activity = Robolectric.buildActivity(UpdateTaskActivity.class).setup().get();
        // Lays out the detail rows so that position 0 can be found.
        FakeApps.idle();
        assertEquals("App1", activity.binding.tvName.getText().toString());
        assertEquals(2, activity.detailsAdapter.getItemCount());

        // Remove "签到", add "浏览" (an empty name is refused first), disable.
        activity.binding.rvTask.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_close).performClick();
        activity.binding.tvAdd.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Submitting with the name still empty must leave the dialog open.
        add.findViewById(R.id.btn_submit).performClick();
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.ed_name)).setText("浏览");
        add.findViewById(R.id.btn_submit).performClick();
        assertFalse(add.isShowing());
        activity.binding.enabledSwitch.setChecked(false);

        activity.binding.btnSave.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();

        List<TaskBean> stored = SPUtils.db.getDataList(TaskBean.class);
        // Two rows, not three, shows the edit replaced task 1 instead of adding a copy.
        assertEquals(2, stored.size());
        // No stored order is assumed, so task 1 is picked out by id.
        TaskBean saved = stored.get(0).getId().equals("1") ? stored.get(0) : stored.get(1);
        TaskBean kept = saved == stored.get(0) ? stored.get(1) : stored.get(0);
        assertEquals("2", kept.getId());
        assertEquals("浇水", kept.getTaskDetailsBeans().get(0).getTask_name());
        List<String> names = new ArrayList<>();
        for (TaskDetailsBean d : saved.getTaskDetailsBeans()) names.add(d.getTask_name());
        // The added detail follows the remaining one: 抽奖, then 浏览.
        assertEquals(Arrays.asList("抽奖", "浏览"), names);
        assertFalse(saved.isEnabled());
        assertTrue(activity.isFinishing());
    }
}
