/*
 * Robolectric tests for the settings screen. setUp hosts SettingFragment in a plain
 * AppCompatActivity and finds its NewSettingPreferenceFragment child in R.id.frame_content. Tests
 * then click preferences either through onPreferenceTreeClick or through real rows of the
 * preference list. Update-check tests put a local HTTP listener from ApiPortListener on the app's
 * API port, or a silent socket, then wait for a toast or dialog. WorkManager is made synchronous
 * before the activity starts. Any server a test starts is stopped after it, freeing the port for
 * the next test.
 */
package top.valdevo.sign_forgot.system;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import apiserver.ApiServer;
import top.valdevo.sign_forgot.ApiPortListener;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.StartAppTest;
import top.valdevo.sign_forgot.base.DataDeal;
import top.valdevo.sign_forgot.system.fragment.SettingFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private AppCompatActivity activity;
    private NewSettingPreferenceFragment prefs;
    private ApiServer server;

    @Before
    public void setUp() {
        // Choosing a reminder time may post notifications, which need this permission on newer SDK
        // levels.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // What WorkManagerTestInitHelper does (the manifest's start-up provider does not run here)
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // commitNow adds SettingFragment at once. The idle lets its own child transaction run, so
        // frame_content holds the preference fragment before it is looked up.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        prefs = (NewSettingPreferenceFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.frame_content);
    }

    @After
    public void stopServer() {
        // Only the version tests assign server, so the others leave it null.
        if (server != null) server.stop();
    }

    /** The API server stand-in on the app's API port, offering the given version code. */
    static ApiServer serveVersion(int versionCode) throws IOException {
        // Serves the default data with config.versionCode replaced by the given number, written as
        // a string.
        return ApiPortListener.serve(data -> data.getAsJsonObject("config").addProperty("versionCode", String.valueOf(versionCode)));
    }

    /**
     * Bypasses the list views and hands the preference straight to the fragment. The idle runs
     * anything the click posts, such as a started activity or a toast.
     */
    private void click(String key) {
        prefs.onPreferenceTreeClick(prefs.findPreference(key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the "检查更新" row as the user does. */
    private void tapUpdate() {
        // The row is found by key rather than by index. A 10000-pixel-tall layout makes sure that
        // row has a bound view holder wherever it sits in the list.
        RecyclerView list = prefs.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition("update");
        list.measure(1080, 10000);
        list.layout(0, 0, 1080, 10000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("检查更新", ((TextView) row.findViewById(android.R.id.title)).getText().toString());
        row.performClick();
        // The toast shows the tap reached the update check before any answer arrives.
        assertEquals("检查更新中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedTimeIsStoredAndScheduled() {
        RecyclerView list = prefs.getListView();
        // 1080x1920 is enough to bind position 1, the first reminder-time row.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // first_time_preference
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 7:05 and confirms with the positive button, as a user would.
        dialog.updateTime(7, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, activity.getSharedPreferences("TimePreference", Context.MODE_PRIVATE).getInt("first_time_preference_hour", -1));
        assertEquals(5, activity.getSharedPreferences("TimePreference", Context.MODE_PRIVATE).getInt("first_time_preference_minute", -1));
        // The row shows the stored time padded to two digits, so 7 and 5 read "07:05".
        assertEquals("07:05", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.time_text_view)).getText().toString());
        // Confirming a time also schedules an alarm.
        assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        // One above the app's version code, so the answer counts as newer and a dialog is
        // expected.
        server = serveVersion(CommonUtil.getVersion() + 1);
        tapUpdate();
        StartAppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sameVersionIsAlreadyNewest() throws Exception {
        // The stand-in's default data names version 1, the app's own
        server = ApiPortListener.serve(data -> { });
        // Clearing the cached config forces the check to fetch a fresh one from the listener.
        DataDeal.getInstance(activity).appConfig = null;
        tapUpdate();
        StartAppTest.waitFor(() -> !"检查更新中...".equals(ShadowToast.getTextOfLatestToast()));
        // Idles six simulated seconds, past the five-second timeout tested below. Any pending
        // timeout callback would therefore have run and replaced the toast checked after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("1", DataDeal.getInstance(activity).appConfig.getVersionCode());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorAnswersWithoutWaitingForTheTimeout() throws Exception {
        // Answers every request with HTTP 500. stop(0) in finally closes it without delay.
        HttpServer down = ApiPortListener.answerStatus(500);
        try {
            tapUpdate();
            StartAppTest.waitFor(() -> "已经是最新版本啦".equals(ShadowToast.getTextOfLatestToast()));
            // An error answer ends the check at once, without waiting for the timeout.
            assertTrue(prefs.updateCheckDone);
        } finally {
            down.stop(0);
        }
    }

    @Test
    public void noAnswerTimesOutAfterFiveSeconds() throws Exception {
        // A port on localhost that takes the connection but never answers
        try (ServerSocket silent = new ServerSocket(ApiPortListener.port(), 50, InetAddress.getLoopbackAddress())) {
            tapUpdate();
            // After 4900 ms the check must still be running, and 100 ms more must end it. This
            // places the timeout at five seconds of main-looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertFalse(prefs.updateCheckDone);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(prefs.updateCheckDone);
            assertTrue(ShadowToast.getTextOfLatestToast().contains("超时"));
        }
    }

    @Test
    public void preferencesOpenTheirScreens() {
        // keys and screens are parallel arrays. getNextStartedActivity consumes each intent, so
        // every loop turn reads the activity its own click started.
        String[] keys = {"privacy", "about", "sp_teach", "notification_reliability"};
        Class<?>[] screens = {PrivacyActivity.class, AboutActivity.class, TeachActivity.class, NotificationReliabilityActivity.class};
        for (int i = 0; i < keys.length; i++) {
            click(keys[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        click("share");
        // Share is wrapped in a chooser intent rather than aimed at one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        click("red_package");
        assertEquals("拉倒吧，留着给自己买鸡腿去~~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void xiaomiGuideOpensAutoStartSettings() {
        // The manufacturer value selects a vendor-specific guide. Its dialog's positive button is
        // expected to open an activity in the package asserted below.
        ShadowBuild.setManufacturer("Xiaomi");
        NotificationReliabilityActivity screen = Robolectric.buildActivity(NotificationReliabilityActivity.class).setup().get();
        screen.optimizationButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.miui.securitycenter", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }
}
