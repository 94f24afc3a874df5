/*
 * Robolectric test that WorkManager starts through the androidx.startup InitializationProvider, as
 * the manifest's provider does on a device, and that
 * NotificationReliabilityManager.scheduleBackupWorker then leaves exactly one pending JobScheduler
 * job. resetWorkManager runs before and after the test and clears WorkManager's static instance
 * through reflection, so neither this test nor later classes see a WorkManager set up elsewhere.
 */
package top.valdevo.sign_forgot.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import top.valdevo.sign_forgot.StartAppTest;
import top.valdevo.sign_forgot.utils.NotificationReliabilityManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // WorkManager is a JVM-wide singleton: start from none, and leave none to the next test classes
    @Before
    @After
    public void resetWorkManager() throws Exception {
        WorkManagerImpl.setDelegate(null);
        // Reflection reaches the private static field that holds the default instance, and sets it
        // to null.
        Field f = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void workManagerStartsFromTheManifestAndSchedulesItsJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a phone: the manifest's startup provider initialises WorkManager before any use.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // The trigger time is one minute ahead, so the work is scheduled for later and not run at
        // once.
        NotificationReliabilityManager.INSTANCE.scheduleBackupWorker(app, "first_time_preference",
                System.currentTimeMillis() + 60_000);

        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // The job shows up after scheduling completes, so the test waits for a pending job before
        // counting them.
        StartAppTest.waitFor(() -> !scheduler.getAllPendingJobs().isEmpty());
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
    }
}
