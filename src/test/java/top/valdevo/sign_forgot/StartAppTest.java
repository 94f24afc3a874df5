package top.valdevo.sign_forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import apiserver.ApiServer;
import top.valdevo.sign_forgot.system.NewMainActivity;
import top.valdevo.sign_forgot.utils.DataMigrationManager;
import top.valdevo.sign_forgot.utils.SPUtils;

/**
 * Starts the app from its launcher intent, as a phone does, and prints what the screen shows:
 * {@code mvn -B -q test -Dtest=StartAppTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        cleanStore();
        // The app's API server stand-in, with its default data (stubs/apiserver/recommend.json), on the app's API URL.
        ApiServer server = ApiPortListener.serve(data -> { });
        try {
            // The welcome views float in an endless loop; Robolectric's own stepper would spin forever.
            ShadowView.setUseRealViewAnimations(true);
            Activity activity = start(launch);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("no privacy dialog on a first start", dialog != null && dialog.isShowing());
            print("dialog", dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.btn_submit).performClick();
            assertEquals("0", SPUtils.get("SP_FIRST_START", "1"));
            // The system's notification permission request (Android 13+); the app goes on without waiting.
            Intent next = waitForNext(activity);
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
            System.out.print("== permission request\n  " + shadowOf(activity).getLastRequestedPermission().requestedPermissions[0] + "\n");
            NewMainActivity main = (NewMainActivity) start(waitForNext(activity));
            assertTrue(activity.isFinishing());
            // 首页 推荐 设置: the server's configuration allows the recommend tab.
            assertEquals(3, main.binding.tl2.getTabCount());
        } finally {
            server.stop();
        }
    }

    /** A phone's first start: no rows or flags left by earlier test classes in this JVM. */
    public static void cleanStore() throws Exception {
        // the start-up migration runs on the migration executor: let it finish, then start empty
        DataMigrationManager.migrationExecutor.submit(() -> { }).get();
        SPUtils.db.clear();
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Runs the main looper until done holds (work on other threads posts back to it); fails after 15 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The activity started next: the configuration request may answer from another thread. */
    public static Intent waitForNext(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void print(String title, View root) {
        StringBuilder out = new StringBuilder("== " + title + "\n");
        texts(root, out);
        System.out.print(out);
    }

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
