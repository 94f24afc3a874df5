/*
 * Robolectric tests of the reminder path. Times are stored in the "TimePreference" shared
 * preferences as key_hour and key_minute. A broadcast to AlarmReceiver, or the boot broadcast, is
 * delivered by idling the main looper, and the shadow alarm and notification managers are then
 * inspected. WorkManager is replaced with one that runs work synchronously, so a backup worker
 * scheduled through NotificationReliabilityManager runs during the scheduling call. The tests
 * expect each reminder notification's id to be its preference key's hashCode plus 1000.
 */
package top.valdevo.sign_forgot.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import top.valdevo.sign_forgot.utils.NotificationReliabilityManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private static final String FIRST = "first_time_preference";
    private static final String SECOND = "second_time_preference";
    private Application app;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Posting a notification needs POST_NOTIFICATIONS on newer SDK levels. Granting it keeps
        // the notification assertions from failing on permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // What WorkManagerTestInitHelper does: a synchronous WorkManager on an in-memory database.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
    }

    /**
     * Uses commit rather than apply, so the times are written before the broadcast is sent.
     */
    private void storeTime(String key, int hour, int minute) {
        app.getSharedPreferences("TimePreference", Context.MODE_PRIVATE).edit()
                .putInt(key + "_hour", hour).putInt(key + "_minute", minute).commit();
    }

    /**
     * Collects the preference_key extra of every scheduled alarm that fires at the given local
     * hour and minute. While doing so, it asserts every alarm lies in the future. A list rather
     * than a set keeps duplicates visible: two alarms for FIRST at 9:30 would give [FIRST, FIRST]
     * and fail a List.of(FIRST) check.
     */
    private List<String> alarmKeysAt(int hour, int minute) {
        List<String> keys = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            if (at.get(Calendar.HOUR_OF_DAY) == hour && at.get(Calendar.MINUTE) == minute) {
                // The shadow PendingIntent returns the intent it was built from, which carries the
                // key the receiver will get.
                keys.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("preference_key"));
            }
        }
        return keys;
    }

    @Test
    public void alarmPostsReminderAndSetsNextAlarm() throws Exception {
        storeTime(FIRST, 9, 30);
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("preference_key", FIRST));
        shadowOf(Looper.getMainLooper()).idle();

        // With FIRST stored at 9:30, the reminder is expected under id FIRST.hashCode() + 1000 on
        // "SignRemindChannel".
        assertNotNull(notifications.getNotification(FIRST.hashCode() + 1000));
        assertEquals("SignRemindChannel", notifications.getNotification(FIRST.hashCode() + 1000).getChannelId());
        // Exactly one alarm for FIRST is re-armed at 9:30. Since alarmKeysAt requires a future
        // time, it falls on a later day.
        assertEquals(List.of(FIRST), alarmKeysAt(9, 30));
        // The system runs the backup worker and the alarm job only through services the manifest declares.
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        // Both pending jobs must point at services declared with BIND_JOB_SERVICE, or the check
        // below fails.
        assertEquals(2, jobs.size());
        for (JobInfo job : jobs) {
            assertEquals(Manifest.permission.BIND_JOB_SERVICE, app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
        }
    }

    @Test
    public void bootResetsAlarmsFromStoredTimes() {
        storeTime(FIRST, 8, 0);
        storeTime(SECOND, 21, 15);
        // An implicit boot broadcast reaches receivers registered for BOOT_COMPLETED, which should
        // re-arm both stored times.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(FIRST), alarmKeysAt(8, 0));
        assertEquals(List.of(SECOND), alarmKeysAt(21, 15));
        // Boot only re-arms alarms and posts nothing.
        assertEquals(0, notifications.size());
    }

    @Test
    public void intentWithoutKeyDoesNothing() {
        storeTime(FIRST, 9, 30);
        // Without a preference_key extra the receiver neither notifies nor schedules.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, notifications.size());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void workerPostsWhenAlarmDidNot() {
        storeTime(SECOND, 20, 0);
        // The alarm time is past by more than the two-minute grace, so the fallback runs at once.
        NotificationReliabilityManager.INSTANCE.scheduleBackupWorker(app, SECOND, System.currentTimeMillis() - 3 * 60 * 1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The worker's notification uses the same id rule as the alarm, SECOND.hashCode() + 1000.
        assertNotNull(notifications.getNotification(SECOND.hashCode() + 1000));
    }
}
