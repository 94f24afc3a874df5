/*
 * Robolectric tests for AppsActivity, the app picker. setUp installs two fake launchable apps,
 * builds the activity and waits until its adapter has rows, instead of assuming setup() already
 * loaded them. The tests check the row count, label search through both the keyboard action and
 * the search button, and that tapping a row starts CreateTaskActivity with the chosen AppBean
 * posted as a sticky event. A separate test checks that the add button on the home tab opens this
 * picker.
 */
package top.valdevo.sign_forgot.apptask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import top.valdevo.sign_forgot.StartAppTest;
import top.valdevo.sign_forgot.base.Event;
import top.valdevo.sign_forgot.bean.AppBean;
import top.valdevo.sign_forgot.system.AppsActivity;
import top.valdevo.sign_forgot.system.CreateTaskActivity;
import top.valdevo.sign_forgot.system.fragment.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {
    private AppsActivity activity;

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        FakeApps.install(FakeApps.PKG, "邮件");
        FakeApps.install("com.example.fakemap", "地图");
        activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        // The count assertions below depend on this wait; without it the adapter could still be
        // empty.
        StartAppTest.waitFor(() -> activity.adapter.getItemCount() > 0);
    }

    @Test
    public void addOnTheAppTabOpensThePicker() {
        FakeApps.Host host = Robolectric.buildActivity(FakeApps.Host.class).setup().get();
        // HomeFragment is hosted in FakeApps.Host because the fragments it contains need the
        // bottom-tab controller.
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        FakeApps.idle();
        home.binding.btnRight.performClick();
        // The start request is read from the application shadow, because the fragment starts the
        // activity through its host.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void listsSearchesAndPicksAnApp() {
        // The two fake apps and this app's own launcher entry (WelcomeActivity): nothing excludes it.
        assertEquals(3, activity.apps.size());
        assertEquals(3, activity.adapter.getItemCount());

        // An empty search leaves the list as it is.
        activity.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(3, activity.adapter.getItemCount());

        // "邮" matches only the mail app's label, so one row remains. That AppBean is kept to
        // compare against the event posted later.
        activity.binding.searchEdit.setText("邮");
        activity.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, activity.adapter.getItemCount());
        AppBean mail = activity.adapter.apps.get(0);
        assertEquals(FakeApps.PKG, mail.getPackageName());

        // The search button filters the same way.
        activity.binding.searchEdit.setText("地");
        activity.binding.tvSearch.performClick();
        assertEquals("com.example.fakemap", activity.adapter.apps.get(0).getPackageName());

        // The search for mail is repeated so that row 0 is the mail app again. idle() lays the row
        // out so findViewByPosition can return it.
        activity.binding.searchEdit.setText("邮");
        activity.binding.tvSearch.performClick();
        FakeApps.idle();
        View row = activity.binding.recyclerView.getLayoutManager().findViewByPosition(0);
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTaskActivity.class.getName(), next.getComponent().getClassName());
        Event<?> event = EventBus.getDefault().getStickyEvent(Event.class);
        // assertSame requires the sticky event to carry the very AppBean object held in the
        // adapter's list, not an equal copy.
        assertSame(mail, event.getData());
    }
}
