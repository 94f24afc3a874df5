/*
 * Robolectric tests for the home-screen widget providers. setUp seeds SPUtils with three tasks and
 * two web entries, and fixes the cached and stored dates to today. Each test creates widgets
 * through the shadow AppWidgetManager and reads text from the views they render. Rx io and
 * main-thread schedulers are swapped for trampoline, so the providers' loads finish inside the
 * call that starts them. Updates come either straight from createWidget or from a started
 * WidgetUpdateService, which runStartedService runs by hand. The rollover test begins one step
 * earlier, with DailyWidgetUpdateService, and expects it to start WidgetUpdateService in turn.
 */
package top.valdevo.sign_forgot.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;


import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.apptask.FakeApps;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.WebBean;
import top.valdevo.sign_forgot.service.DailyWidgetUpdateService;
import top.valdevo.sign_forgot.service.WidgetUpdateService;
import top.valdevo.sign_forgot.system.WelcomeActivity;
import top.valdevo.sign_forgot.utils.SPUtils;
import top.valdevo.sign_forgot.utils.WidgetCacheManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {

    /**
     * Formatted in the default locale with the same pattern the rollover assertions compare
     * against. It is fixed once per test instance, so a run that crosses midnight would see a
     * stale value.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    /**
     * A fixed date in the past, so it can never equal today and always reads as an earlier day.
     */
    private final String yesterday = "2000-01-01";
    private Application app;
    private ShadowAppWidgetManager widgets;
    private List<TaskBean> tasks;

    @Before
    public void setUp() {
        // Trampoline runs each Rx task on the calling thread. The widget text is therefore final
        // when createWidget or startCommand returns. tearDown resets both plugins so other test
        // classes keep the real schedulers.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The assertions expect tasks 1 and 2 to be counted and task 3 left out. Only task 1 of
        // those two is dated today, which gives "1/2". The fixed-size list still allows set-style
        // changes, which the update test relies on by mutating element 1.
        tasks = Arrays.asList(FakeApps.task("1", today, true), FakeApps.task("2", yesterday, true), FakeApps.task("3", today, false));
        SPUtils.db.setDataList(tasks);
        SPUtils.db.setWebList(Arrays.asList(web("1", today), web("2", yesterday)));
        // LastUpdatedDate equal to today means no day rollover runs unless a test moves it back.
        SPUtils.put("LastUpdatedDate", today);
        SPUtils.put("SignedIn", false);
        // WidgetCacheManager keeps static state, which outlives a single test, so its date and
        // cache are reset here.
        WidgetCacheManager.lastDate = today;
        WidgetCacheManager.cache.clear();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void eachSizeRendersTodayState() {
        assertEquals("今天还没签到", text(create(MyWidgetProvider.class, R.layout.widget_layout), R.id.widget_text));
        View w4x2 = create(MyWidgetProvider4x2.class, R.layout.widget_layout_4x2);
        assertEquals("1/2 进行中", text(w4x2, R.id.tv_progress_text));
        // One of two done renders as progress 50 on the bar.
        assertEquals(50, ((ProgressBar) w4x2.findViewById(R.id.progress_bar)).getProgress());
        // Clicking the 4x2 button should start WelcomeActivity, read back from the shadow
        // application's started-activity queue.
        w4x2.findViewById(R.id.widget_button).performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        View w4x3 = create(MyWidgetProvider4x3.class, R.layout.widget_layout_4x3);
        assertEquals("1/2 进行中", text(w4x3, R.id.tv_progress_text));
        assertEquals("1/2 进行中", text(w4x3, R.id.tv_web_progress_text));
        assertEquals("1/2", text(create(MyWidgetProvider1x1App.class, R.layout.widget_layout_1x1_app), R.id.tv_progress_value_app));
        assertEquals("1/2", text(create(MyWidgetProvider1x1Web.class, R.layout.widget_layout_1x1_web), R.id.tv_progress_value_web));
    }

    @Test
    public void updateBroadcastAfterSigningChangesState() {
        int id4x2 = widgets.createWidget(MyWidgetProvider4x2.class, R.layout.widget_layout_4x2);
        int id1x1 = widgets.createWidget(MyWidgetProvider1x1App.class, R.layout.widget_layout_1x1_app);
        int idMain = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        // Task 2 and the second web entry are moved to today, turning both counts from 1/2 into
        // 2/2.
        tasks.get(1).setDate(today);
        SPUtils.db.setDataList(tasks);
        SPUtils.db.setWebList(Arrays.asList(web("1", today), web("2", today)));

        // requestWidgetUpdate only starts the service. runStartedService then runs it and idles
        // the looper, so the views hold the new state before the assertions.
        WidgetUpdateService.requestWidgetUpdate(app);
        runStartedService(WidgetUpdateService.class);

        assertEquals("2/2 已完成", text(widgets.getViewFor(id4x2), R.id.tv_progress_text));
        assertEquals("今日任务全部完成", text(widgets.getViewFor(id4x2), R.id.widget_text));
        assertEquals("2/2", text(widgets.getViewFor(id1x1), R.id.tv_progress_value_app));
        assertEquals("今日任务全部完成", text(widgets.getViewFor(idMain), R.id.widget_text));
    }

    @Test
    public void rolloverClearsYesterdaysSignedState() {
        // With this set, getViewFor reflects a full re-inflation of each update's RemoteViews
        // rather than updates applied onto earlier views.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        SPUtils.put("SignedIn", true);
        // A restarted process keeps today's signed state.
        WidgetCacheManager.lastDate = "";
        assertEquals("今天已签到", text(create(MyWidgetProvider.class, R.layout.widget_layout), R.id.widget_text));
        int id = widgets.createWidget(MyWidgetProvider4x3.class, R.layout.widget_layout_4x3);
        assertEquals("今天已签到", text(widgets.getViewFor(id), R.id.widget_text));
        // The day passes: yesterday's signed state is still stored.
        SPUtils.put("LastUpdatedDate", yesterday);
        // Earlier createWidget calls may have started services. Clearing them makes
        // runStartedService see the one started by the daily service.
        shadowOf(app).clearStartedServices();
        // Lets the shadow AlarmManager accept exact alarms, so the rescheduled alarm can be read
        // back below.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        // The action string must be the one the daily service checks. startCommand(0, 1) delivers
        // it with no flags and start id 1.
        Robolectric.buildService(DailyWidgetUpdateService.class,
                new Intent(app, DailyWidgetUpdateService.class).setAction("top.valdevo.sign_forgot.ACTION_DAILY_UPDATE"))
                .create().startCommand(0, 1);
        runStartedService(WidgetUpdateService.class);

        // The default passed is true, so false proves the rollover wrote the flag rather than
        // leaving it unset.
        assertFalse((boolean) SPUtils.get("SignedIn", true));
        assertEquals(today, SPUtils.get("LastUpdatedDate", ""));
        assertEquals("今天还没签到", text(widgets.getViewFor(id), R.id.widget_text));

        // The exact one-shot alarm is set again for the next 00:01.
        Calendar at = Calendar.getInstance();
        // The next alarm's trigger time is converted to local calendar fields. Hour 0 and minute 1
        // show it targets 00:01.
        at.setTimeInMillis(shadowOf(app.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().triggerAtTime);
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(1, at.get(Calendar.MINUTE));
    }

    /**
     * createWidget returns the new widget id. getViewFor inflates that widget's current
     * RemoteViews.
     */
    private View create(Class<? extends AppWidgetProvider> provider, int layout) {
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    /**
     * Asserts which service class was last started, then runs WidgetUpdateService with that exact
     * intent and idles the main looper so work posted during the update is applied.
     */
    private void runStartedService(Class<?> cls) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        Robolectric.buildService(WidgetUpdateService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds a web entry whose id, name and URL all derive from the id. Only the date matters to
     * the widget counts.
     */
    private static WebBean web(String id, String date) {
        WebBean web = new WebBean();
        web.setId(id);
        web.setName("网页" + id);
        web.setUrl("https://example.com/" + id);
        web.setDate(date);
        return web;
    }
}
