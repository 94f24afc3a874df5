/*
 * Dialog click handler that asks Android to exempt this app from battery optimization by opening
 * the system request screen for its own package. When the held context is an Activity, the screen
 * is started for a result with request code 101, so the outcome returns to that activity's
 * onActivityResult; otherwise it is started as a new task. Any exception while building or
 * launching the intent is caught and only logged, so the click then has no visible effect.
 */
package top.valdevo.sign_forgot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import top.valdevo.sign_forgot.system.NotificationReliabilityActivity;

public final class BatteryOptimizationListener implements DialogInterface.OnClickListener {
    public final Context context;

    public BatteryOptimizationListener(NotificationReliabilityActivity notificationReliabilityActivity) {
        this.context = notificationReliabilityActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Log.d("MiuiUtils", "请求忽略电池优化");
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package: URI names which app the settings screen should exempt.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 101);
            } else {
                // A non-Activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("MiuiUtils", "无法打开电池优化设置页面: " + e.getMessage());
        }
    }
}
