/*
 * Shows a settings guide dialog when tapped, but only on devices whose manufacturer reads xiaomi
 * in any case. On other devices the click does nothing. The positive button hands off to
 * XiaomiAutoStartListener, the negative one to BatteryOptimizationListener, and the neutral one
 * just closes the dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import top.valdevo.sign_forgot.system.NotificationReliabilityActivity;
import top.valdevo.sign_forgot.utils.BatteryOptimizationListener;
import top.valdevo.sign_forgot.utils.XiaomiAutoStartListener;

public final class BatteryGuideClickListener implements View.OnClickListener {
    public final NotificationReliabilityActivity activity;

    @Override
    public void onClick(View v) {
        String manufacturer = Build.MANUFACTURER;

        // 检查是否为小米设备
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            // The message lists four steps: auto-start, the battery optimization whitelist,
            // turning off MIUI power saving, and allowing notifications. It then asks whether to
            // open settings now.
            new AlertDialog.Builder(activity)
                    .setTitle("小米手机设置指南")
                    .setMessage("为了确保签到提醒能够正常工作，请按照以下步骤设置您的小米手机：\n\n" +
                               "1. 允许应用自启动\n" +
                               "2. 将应用添加到电池优化白名单\n" +
                               "3. 关闭MIUI的省电模式\n" +
                               "4. 在通知设置中允许应用显示通知\n\n" +
                               "是否立即前往设置？")
                    .setPositiveButton("设置自启动", new XiaomiAutoStartListener(activity))
                    .setNegativeButton("设置电池优化", new BatteryOptimizationListener(activity))
                    .setNeutralButton("稍后再说", null)
                    .show();
        }
    }

    public BatteryGuideClickListener(NotificationReliabilityActivity activity) {
        this.activity = activity;
    }
}
