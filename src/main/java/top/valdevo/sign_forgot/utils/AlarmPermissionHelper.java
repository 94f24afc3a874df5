/*
 * Checks and requests the exact-alarm permission on Android 12 (API 31) and later. On older
 * versions the check reports it as granted and the request does nothing.
 */
package top.valdevo.sign_forgot.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 精准闹钟权限检测辅助类
 */
public class AlarmPermissionHelper {
    
    /**
     * 检查精准闹钟权限是否已启用（Android 12+）
     */
    public static boolean isExactAlarmAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // A missing AlarmManager service counts as not allowed.
            return alarmManager != null && alarmManager.canScheduleExactAlarms();
        }
        // Android 12 以下版本默认有权限
        return true;
    }

    /**
     * 打开精准闹钟权限设置页（Android 12+）
     */
    public static void requestExactAlarmPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            // The package: URI points the system settings screen at this app's own entry.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
