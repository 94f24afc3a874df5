/*
 * Dialog click handler that opens the auto-start management screen of the device's security center
 * app, but only when Build.MANUFACTURER matches the checked value ignoring case. The component is
 * named explicitly, so on a device without it startActivity throws, and the handler falls back to
 * the permissions editor screen of the same app. Both attempts use request code 100 when the
 * context is an Activity and a new task otherwise. A failed fallback is only logged.
 */
package top.valdevo.sign_forgot.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import top.valdevo.sign_forgot.system.NotificationReliabilityActivity;

public final class XiaomiAutoStartListener implements DialogInterface.OnClickListener {
    public final Context context;

    public XiaomiAutoStartListener(NotificationReliabilityActivity notificationReliabilityActivity) {
        this.context = notificationReliabilityActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean isXiaomi = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        // On any other manufacturer the click does nothing and logs nothing.
        if (!isXiaomi) {
            return;
        }
        Log.d("MiuiUtils", "请求小米自启动权限");
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 100);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("MiuiUtils", "无法打开小米自启动设置页面: " + e.getMessage());
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 100);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception ex) {
                Log.e("MiuiUtils", "备用方法也失败: " + ex.getMessage());
            }
        }
    }
}
