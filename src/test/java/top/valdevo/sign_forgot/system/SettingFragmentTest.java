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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import java.time.Duration;

import app.ui.listener.UpdateCheckListener;
import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.AppConfig;
import top.valdevo.sign_forgot.system.fragment.SettingFragment;
import top.valdevo.sign_forgot.utils.CommonUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private AppCompatActivity activity;
    private NewSettingPreferenceFragment prefs;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        prefs = (NewSettingPreferenceFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.frame_content);
    }

    private void click(String key) {
        prefs.onPreferenceTreeClick(prefs.findPreference(key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedTimeIsStoredAndScheduled() {
        RecyclerView list = prefs.getListView();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // first_time_preference
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(7, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, activity.getSharedPreferences("TimePreference", Context.MODE_PRIVATE).getInt("first_time_preference_hour", -1));
        assertEquals(5, activity.getSharedPreferences("TimePreference", Context.MODE_PRIVATE).getInt("first_time_preference_minute", -1));
        assertEquals("07:05", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.time_text_view)).getText().toString());
        assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void newerVersionIsOffered() {
        click("update");
        new UpdateCheckListener(prefs).success(new AppConfig(null, String.valueOf(CommonUtil.getVersion() + 1), false));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sameVersionIsAlreadyNewest() {
        click("update");
        new UpdateCheckListener(prefs).success(new AppConfig(null, String.valueOf(CommonUtil.getVersion()), false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAnswerTimesOutAfterFiveSeconds() {
        click("update");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(prefs.updateChecking);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("超时"));
    }

    @Test
    public void preferencesOpenTheirScreens() {
        String[] keys = {"privacy", "about", "sp_teach", "notification_reliability"};
        Class<?>[] screens = {PrivacyActivity.class, AboutActivity.class, TeachActivity.class, NotificationReliabilityActivity.class};
        for (int i = 0; i < keys.length; i++) {
            click(keys[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        click("share");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        click("red_package");
        assertEquals("拉倒吧，留着给自己买鸡腿去~~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void xiaomiGuideOpensAutoStartSettings() {
        ShadowBuild.setManufacturer("Xiaomi");
        NotificationReliabilityActivity screen = Robolectric.buildActivity(NotificationReliabilityActivity.class).setup().get();
        screen.optimizationButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.miui.securitycenter", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }
}
