/*
 * Handles two kinds of broadcast: a boot-completed broadcast that re-arms saved reminders, and an
 * alarm broadcast that carries a "preference_key" extra naming which reminder fired. For an alarm,
 * the work is handed off in order to NotificationReliabilityManager: cancel the key's backup
 * worker, post the reminder, then reschedule it, with an extra AlarmJobService job on API 26+. A
 * partial wake lock covers all of onReceive and is released in a finally block. resetAlarms reads
 * hour and minute pairs from the "TimePreference" SharedPreferences file, and it only arms
 * anything when the device manufacturer matches the string it checks.
 */
package top.valdevo.sign_forgot.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import top.valdevo.sign_forgot.service.AlarmJobService;
import top.valdevo.sign_forgot.utils.AlarmPermissionHelper;
import top.valdevo.sign_forgot.utils.NotificationReliabilityManager;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取WakeLock以确保任务完成
        PowerManager.WakeLock wakeLock = null;
        // The timeout is 10 * 60 * 1000 = 600,000 ms. If the finally block never runs, the lock
        // still expires on its own after ten minutes.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "AlarmReceiver:WakeLock");
            // 设置10分钟的wakeLock，确保有足够时间处理所有提醒
            wakeLock.acquire(10 * 60 * 1000L);
        }

        Log.d("AlarmReceiver", "闹钟触发: " + intent.getAction() + ", extras: " + intent.getExtras());
        
        // 检查是否为小米设备，使用特殊处理
        boolean isXiaomiDevice = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        if (isXiaomiDevice) {
            Log.d("AlarmReceiver", "检测到小米设备: " + Build.MODEL);
        }

        try {
            String action = intent.getAction();
            // On boot, the reliability manager resets every alarm first. resetAlarms then adds the
            // 5-second catch-up alarms, which it does only on the checked manufacturer.
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                // 使用NotificationReliabilityManager重置所有闹钟
                NotificationReliabilityManager.resetAllAlarms(context);
                // 在开机广播中重新设置所有闹钟（作为额外保障）
                resetAlarms(context);
            } else {
                // 闹钟触发时
                String key = intent.getStringExtra("preference_key");
                // ResetAlarmsWorker sets this extra on its 5-minute backup alarm. When it is true,
                // the JobScheduler step below is skipped, so that alarm does not schedule a
                // further job.
                boolean isBackupForXiaomi = intent.getBooleanExtra("xiaomi_backup", false);
                
                // An intent that is not a boot broadcast and has no key only produces the log line
                // above.
                if (key != null) {
                    Log.d("AlarmReceiver", "处理闹钟: " + key + ", 是否为小米备份闹钟: " + isBackupForXiaomi);
                    
                    // 取消可能存在的备份闹钟
                    NotificationReliabilityManager.cancelBackupWorker(context, key);
                    
                    // 使用NotificationReliabilityManager发送通知
                    NotificationReliabilityManager.sendReminderNotification(context, key);
                    
                    // 重新调度提醒
                    NotificationReliabilityManager.rescheduleReminder(context, key);
                    
                    // 使用JobScheduler备份，确保在支持的设备上也能设置后台任务
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isBackupForXiaomi) {
                        Log.d("AlarmReceiver", "使用JobScheduler调度闹钟任务");
                        AlarmJobService.scheduleAlarm(context, key, isXiaomiDevice);
                    }
                }
            }
        } finally {
            // 确保释放WakeLock
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    // 重启后为小米设备立即补设已保存的闹钟，其他设备不做处理
    public static void resetAlarms(Context context) {
        Log.d("AlarmReceiver", "重启后重置所有闹钟");
        
        SharedPreferences sharedPreferences = context.getSharedPreferences("TimePreference", Context.MODE_PRIVATE);
        String[] keys = {"first_time_preference", "second_time_preference"};
        
        // 小米设备特殊处理 - 重启后立即触发一次通知，确保闹钟能立即生效
        boolean isXiaomiDevice = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        if (isXiaomiDevice) {
            Log.d("AlarmReceiver", "小米设备重启后重置闹钟: " + Build.MODEL);
        }
        
        // 对于小米设备，使用特殊处理方式
        if (isXiaomiDevice) {
            // 对所有保存的时间设置执行一次性触发，确保闹钟被激活
            for (String key : keys) {
                // -1 is the default for a time that was never saved. A key is re-armed only when
                // both its hour and its minute exist.
                int hour = sharedPreferences.getInt(key + "_hour", -1);
                int minute = sharedPreferences.getInt(key + "_minute", -1);
                
                if (hour != -1 && minute != -1) {
                    Log.d("AlarmReceiver", "小米设备立即补偿闹钟: " + key + " - " + hour + ":" + minute);
                    
                    // 设置为5秒后立即触发
                    Log.d("AlarmReceiver", "为小米设备设置立即触发的闹钟: " + key);
                    // The trigger time is 5,000 ms after now, not the saved hour and minute. The
                    // saved time is only written to the log.
                    long triggerAtMillis = System.currentTimeMillis() + 5000; // 5秒后触发
                    
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    intent.putExtra("preference_key", key);
                    intent.putExtra("xiaomi_immediate", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
                    // PendingIntent identity ignores extras but includes the request code. The
                    // +2000 offset keeps this alarm separate from the key.hashCode() alarm set by
                    // ResetAlarmsWorker, so neither one replaces the other.
                    int requestCode = key.hashCode() + 2000; // 使用不同的请求码
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            context,
                            requestCode,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager != null) {
                        // On API 31+ without exact-alarm permission, the code falls back to the
                        // inexact setAndAllowWhileIdle. Below API 31, and whenever permission is
                        // granted, the exact variant is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AlarmPermissionHelper.isExactAlarmAllowed(context)) {
                            Log.d("AlarmReceiver", "小米设备：无精确闹钟权限，使用setAndAllowWhileIdle");
                            alarmManager.setAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                triggerAtMillis,
                                pendingIntent);
                        } else {
                            Log.d("AlarmReceiver", "小米设备：使用setExactAndAllowWhileIdle设置立即触发闹钟");
                            alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                triggerAtMillis,
                                pendingIntent);
                        }
                        Log.d("AlarmReceiver", "小米设备立即触发闹钟已设置");
                    }
                    
                    // 使用JobScheduler调度立即执行的任务
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Log.d("AlarmReceiver", "小米设备：使用JobScheduler调度立即任务");
                        // true is passed as the manufacturer flag because this branch only runs on
                        // the checked manufacturer.
                        AlarmJobService.scheduleAlarm(context, key, true);
                    }
                }
            }
        }
    }
}
