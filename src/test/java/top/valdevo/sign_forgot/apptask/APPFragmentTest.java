/*
 * Robolectric tests that drive APPFragment through its task list. Each test seeds the store
 * through SPUtils.db, attaches a new fragment to a FakeApps.Host, clicks rows, then checks both
 * the row's label and the TaskBean saved in the store. setUp empties the store, drops sticky
 * EventBus events and installs the fake mail app, so no state carries over from an earlier test.
 * Rows are found by task id rather than by input order because the fragment reorders tasks.
 * FakeApps.idle() runs after clicks so that queued list refreshes land before the assertions read
 * the rows.
 */
package top.valdevo.sign_forgot.apptask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.StartAppTest;
import top.valdevo.sign_forgot.base.Event;
import top.valdevo.sign_forgot.bean.EventCode;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.system.UpdateTaskActivity;
import top.valdevo.sign_forgot.system.fragment.APPFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;
import top.valdevo.sign_forgot.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class APPFragmentTest {
    /**
     * Read once when the class loads, then compared with the date the fragment stores when a task
     * is tapped.
     */
    private static final String TODAY = CommonUtil.INSTANCE.getCurrentDay();
    private APPFragment fragment;

    private void show(TaskBean... tasks) {
        // The tasks are written before the fragment is attached so it finds them when it loads.
        SPUtils.db.setDataList(new ArrayList<>(Arrays.asList(tasks)));
        FakeApps.Host host = Robolectric.buildActivity(FakeApps.Host.class).setup().get();
        fragment = new APPFragment();
        // commitNow attaches the fragment synchronously, and the idle() call after it runs the
        // queued layout so that row() can find views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        FakeApps.idle();
    }

    /** The row of a task, found by id. */
    private int pos(String id) {
        // Gives -1 when no task has that id. The index into fragment.tasks is passed to row() as a
        // list position, so it follows the fragment's sorted order and not the order given to
        // show().
        for (int i = 0; i < fragment.tasks.size(); i++) if (fragment.tasks.get(i).getId().equals(id)) return i;
        return -1;
    }

    private TaskBean stored(String id) {
        // Reads what was saved, not the fragment's in-memory list, and gives null once a task has
        // been deleted.
        for (TaskBean t : SPUtils.db.getDataList(TaskBean.class)) if (t.getId().equals(id)) return t;
        return null;
    }

    private View row(int position) {
        // findViewByPosition gives null for a row that is not laid out, so show() or idle() must
        // run before this.
        return fragment.binding.rvTask.getLayoutManager().findViewByPosition(position);
    }

    private String go(int position) {
        // The tv_go label shows a row's state: "  前往  " (with padding spaces) when the task is not
        // yet signed, "已签到" when it is signed today, and "未启用" when it is disabled.
        return ((TextView) row(position).findViewById(R.id.tv_go)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        StartAppTest.cleanStore();
        EventBus.getDefault().removeAllStickyEvents();
        FakeApps.install(FakeApps.PKG, "邮件");
    }

    @Test
    public void emptyListShowsEmptyView() {
        show();
        assertEquals(View.VISIBLE, fragment.binding.emptyView.getRoot().getVisibility());
    }

    @Test
    public void tapSignsTodayAndOpensTheApp() {
        // The task is dated long before today, so it starts unsigned and its button reads "前往".
        show(FakeApps.task("1", "2000-01-01", true, "签到"));
        assertEquals(View.GONE, fragment.binding.emptyView.getRoot().getVisibility());
        assertEquals("  前往  ", go(0));
        // The tap must both store today's date and start the app's launch activity. This works
        // because setUp installed PKG with a launcher entry.
        row(0).findViewById(R.id.tv_go).performClick();
        FakeApps.idle();
        assertEquals(TODAY, stored("1").getDate());
        assertEquals("已签到", go(0));
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FakeApps.PKG, launched.getComponent().getPackageName());
    }

    @Test
    public void disabledTaskIsNotSigned() {
        // A disabled task with no date; tapping it must leave the stored date null.
        show(FakeApps.task("1", null, false));
        assertEquals("未启用", go(0));
        row(0).findViewById(R.id.tv_go).performClick();
        assertNull(stored("1").getDate());
    }

    @Test
    public void longPressResetsTodaysSignOrDisables() {
        // Task 1 is already signed today and task 2 is not, so a long press behaves differently on
        // each.
        show(FakeApps.task("1", TODAY, true), FakeApps.task("2", null, true));
        assertEquals("已签到", go(pos("1")));
        row(pos("1")).findViewById(R.id.tv_go).performLongClick();
        // Submitting the confirm dialog clears the stored date, and the button goes back to "前往".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        FakeApps.idle();
        assertNull(stored("1").getDate());
        assertEquals("  前往  ", go(pos("1")));

        // Not signed today: a long press disables the task instead.
        Dialog last = ShadowDialog.getLatestDialog();
        row(pos("2")).findViewById(R.id.tv_go).performLongClick();
        FakeApps.idle();
        // The latest dialog is still the same object, which shows the long press on an unsigned
        // task opened no dialog.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertFalse(stored("2").isEnabled());
        assertEquals("未启用", go(pos("2")));
    }

    @Test
    public void editOpensUpdateScreenWithTheTask() {
        show(FakeApps.task("1", null, true));
        // Tapping the app area, not the button, opens the edit screen and posts the task as a
        // sticky TASK_BEAN event for it to read.
        row(0).findViewById(R.id.cl_app).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateTaskActivity.class.getName(), next.getComponent().getClassName());
        Event<?> event = EventBus.getDefault().getStickyEvent(Event.class);
        assertEquals(EventCode.TASK_BEAN, event.code);
        assertEquals("1", ((TaskBean) event.getData()).getId());
    }

    @Test
    public void listsEnabledFirstThenOldestAndDeleteRemoves() {
        // Ids 30, 10 (disabled), 20 and 40 should come out as 20, 30, 40, then 10: enabled tasks
        // first in ascending id, and disabled tasks last.
        show(FakeApps.task("30", null, true), FakeApps.task("10", null, false),
                FakeApps.task("20", null, true), FakeApps.task("40", null, true));
        List<String> ids = new ArrayList<>();
        for (TaskBean t : fragment.adapter.tasks) ids.add(t.getId());
        assertEquals(Arrays.asList("20", "30", "40", "10"), ids);
        // A long press on the app area, not on tv_go, offers deletion. Submitting removes the task
        // from the adapter and from the store, so the stored count drops from four to three.
        row(pos("40")).findViewById(R.id.cl_app).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        ids.clear();
        for (TaskBean t : fragment.adapter.tasks) ids.add(t.getId());
        assertEquals(Arrays.asList("20", "30", "10"), ids);
        assertEquals(3, SPUtils.db.getDataList(TaskBean.class).size());
        assertNull(stored("40"));
    }
}
