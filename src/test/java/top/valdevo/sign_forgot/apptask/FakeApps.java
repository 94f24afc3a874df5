/*
 * Shared fixtures for the apptask tests. install registers a package with Robolectric's package
 * manager, together with a launcher activity, so that app lists and launches resolve to it. task
 * builds TaskBeans whose app always uses PKG. idle runs the main looper's queued work. Host is an
 * empty FragmentActivity that implements the bottom-tab callbacks the fragments require.
 */
package top.valdevo.sign_forgot.apptask;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import top.valdevo.sign_forgot.bean.SaveAppBean;
import top.valdevo.sign_forgot.bean.TaskBean;
import top.valdevo.sign_forgot.bean.TaskDetailsBean;
import top.valdevo.sign_forgot.system.fragment.APPFragment;
import top.valdevo.sign_forgot.system.fragment.RecommendFragment;
import top.valdevo.sign_forgot.system.fragment.WebFragment;

/** Test helpers: a fake installed launchable app and stored tasks. */
public final class FakeApps {
    /**
     * The package used by every TaskBean that task() builds; tests also install it as the mail
     * app.
     */
    static final String PKG = "com.example.fakemail";

    /** Installs a launchable app labelled label in package pkg. */
    static void install(String pkg, String label) {
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // nonLocalizedLabel gives the label directly, without a string resource, so searches and
        // names can match it.
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        // The package is added first, then the activity. The MAIN/LAUNCHER filter added below is
        // what makes the app appear in launcher queries and respond to a launch.
        spm.installPackage(pi);
        ActivityInfo act = new ActivityInfo();
        act.packageName = pkg;
        act.name = pkg + ".Main";
        act.applicationInfo = ai;
        act.nonLocalizedLabel = label;
        // Exported, so the activity can be started from outside its own package.
        act.exported = true;
        spm.addOrUpdateActivity(act);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(new ComponentName(pkg, act.name), filter);
    }

    /**
     * The app is named "App" plus the id, so id "1" gives "App1". A null date means not yet
     * signed. Each detail name becomes a TaskDetailsBean with empty content, and no names give an
     * empty list, not null.
     */
    public static TaskBean task(String id, String date, boolean enabled, String... details) {
        TaskBean task = new TaskBean();
        task.setId(id);
        task.setDate(date);
        task.setEnabled(enabled);
        task.setAppBean(new SaveAppBean("App" + id, null, PKG));
        List<TaskDetailsBean> list = new ArrayList<>();
        for (String name : details) {
            TaskDetailsBean d = new TaskDetailsBean();
            d.setTask_name(name);
            d.setTask_content("");
            list.add(d);
        }
        task.setTaskDetailsBeans(list);
        return task;
    }

    /** Runs what is queued on the main looper (posted layout, refreshes). */
    static void idle() {
        // Runs only the main looper; work queued on other threads is not waited for here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Host for APPFragment, WebFragment (and HomeFragment's two lists) and RecommendFragment, which need the bottom-tab controller. */
    public static class Host extends FragmentActivity implements APPFragment.BottomTabLayoutController,
            WebFragment.BottomTabLayoutController, RecommendFragment.BottomTabLayoutController {
        /**
         * Does nothing because no test checks the bottom tab.
         */
        @Override
        public void showBottomTab() {
        }

        @Override
        public void hideBottomTab() {
        }
    }
}
