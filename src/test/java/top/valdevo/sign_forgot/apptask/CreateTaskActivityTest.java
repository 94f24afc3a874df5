/*
 * Robolectric tests for CreateTaskActivity. The activity takes its chosen app from a sticky
 * APP_BEAN event, which is posted before the activity is built. setUp empties the task list so the
 * saved count starts from zero. addDetail drives the add-detail dialog. The tests cover the
 * refusal of an empty name, switching of the empty view, the save confirmation writing one
 * TaskBean, finishing both this screen and an open AppsActivity, and removing detail rows in an
 * order that shifts their positions.
 */
package top.valdevo.sign_forgot.apptask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.StartAppTest;
import top.valdevo.sign_forgot.base.Event;
import top.valdevo.sign_forgot.bean.EventCode;
import top.valdevo.sign_forgot.bean.AppBean;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.system.AppsActivity;
import top.valdevo.sign_forgot.system.CreateTaskActivity;
import top.valdevo.sign_forgot.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class CreateTaskActivityTest {
    private CreateTaskActivity activity;

    @Before
    public void setUp() throws Exception {
        StartAppTest.cleanStore();
        // An empty task list is written explicitly, so the single stored task found later can only
        // come from this save.
        SPUtils.db.setDataList(new ArrayList<TaskBean>());
        AppBean app = new AppBean("邮件", null, FakeApps.PKG);
        // The event has to be sticky and posted first, because the activity only exists after this
        // line and reads the event while it is being created.
        EventBus.getDefault().postSticky(new Event<>(EventCode.APP_BEAN, app));
        activity = Robolectric.buildActivity(CreateTaskActivity.class).setup().get();
    }

    /**
     * Returns the dialog so that callers can check whether it closed, which happens only when the
     * name is accepted.
     */
    private Dialog addDetail(String name, String content) {
        activity.binding.tvAdd.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.ed_details)).setText(content);
        dialog.findViewById(R.id.btn_submit).performClick();
        return dialog;
    }

    @Test
    public void createsTaskAndClosesThePicker() {
        // Only created, never resumed; it is there to check that saving also finishes the picker
        // screen.
        AppsActivity picker = Robolectric.buildActivity(AppsActivity.class).create().get();
        assertEquals("邮件", activity.binding.tvName.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());

        // Nothing to save yet: no save dialog opens.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.binding.btnSave.performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());

        // An empty name is refused and the dialog stays open.
        Dialog dialog = addDetail("", "x");
        assertTrue(dialog.isShowing());
        assertEquals(0, activity.taskDetails.size());
        // The refused dialog is dismissed by hand so it does not stay open while the next dialogs
        // are created.
        dialog.dismiss();

        assertFalse(addDetail("签到", "每日签到领积分").isShowing());
        // An empty content string is accepted; only the name is required.
        addDetail("抽奖", "");
        assertEquals(2, activity.detailsAdapter.getItemCount());
        assertEquals(View.GONE, activity.binding.emptyView.getVisibility());
        // Switching this off before saving must come through as enabled=false on the stored task.
        activity.binding.enabledSwitch.setChecked(false);

        activity.binding.btnSave.performClick();
        // Submitting the confirm dialog writes the task and finishes both screens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();

        List<TaskBean> stored = SPUtils.db.getDataList(TaskBean.class);
        assertEquals(1, stored.size());
        TaskBean task = stored.get(0);
        assertEquals(FakeApps.PKG, task.getAppBean().getPackageName());
        assertEquals(2, task.getTaskDetailsBeans().size());
        assertEquals("签到", task.getTaskDetailsBeans().get(0).getTask_name());
        assertFalse(task.isEnabled());
        assertTrue(activity.isFinishing());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void removingDetailsUpdatesListAndEmptyView() {
        addDetail("签到", "");
        addDetail("抽奖", "");
        addDetail("打卡", "");
        FakeApps.idle();
        // Both row views are captured before any removal. After the first removal the third view
        // sits at a stale position until it is bound again.
        View first = activity.binding.rvTask.getLayoutManager().findViewByPosition(0);
        View third = activity.binding.rvTask.getLayoutManager().findViewByPosition(2);
        // Trace: 签到, 抽奖, 打卡 becomes 抽奖, 打卡 here, and then the stale third row removes 打卡, leaving
        // only 抽奖.
        first.findViewById(R.id.iv_close).performClick();
        // The third row is tapped before it rebinds: it still removes its own detail.
        third.findViewById(R.id.iv_close).performClick();
        assertEquals(1, activity.taskDetails.size());
        assertEquals("抽奖", activity.taskDetails.get(0).getTask_name());
        // Removing the last one empties the list and shows the empty view again.
        FakeApps.idle();
        // The idle() call above lays the remaining row out again at position 0 before it is
        // clicked.
        activity.binding.rvTask.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_close).performClick();
        assertEquals(0, activity.taskDetails.size());
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
    }
}
