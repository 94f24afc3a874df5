/*
 * Checks and requests the POST_NOTIFICATIONS runtime permission on Android 13 (API 33) and later,
 * and treats it as granted on older versions.
 */
package top.valdevo.sign_forgot.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 通知权限检测辅助类
 */
public class NotificationPermissionHelper {
    
    /**
     * 检查通知权限是否已启用（Android 13+）
     */
    public static boolean isNotificationPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) 
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true; // Android 13 以下版本默认有权限
    }

    /**
     * 请求通知权限（Android 13+），请求码100
     */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The outcome is delivered to the activity's onRequestPermissionsResult with request
            // code 100; below API 33 nothing is requested.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
        }
    }
}
