/*
 * WorkManager worker that re-arms the daily reminders from hour and minute values saved in the
 * "TimePreference" SharedPreferences file. For each configured key it sets three kinds of alarm: a
 * one-shot alarm at the next occurrence of that time (exact or inexact depending on permission), a
 * daily repeating backup, and on the checked manufacturer a further one-shot 5 minutes from now.
 * All of them are broadcasts to AlarmReceiver carrying "preference_key". Each kind uses its own
 * request code offset so the alarms do not replace one another. The worker reports success
 * whatever happened.
 */
package top.valdevo.sign_forgot.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import top.valdevo.sign_forgot.utils.AlarmPermissionHelper;

/**
 * 用于重置闹钟的Worker
 */
public class ResetAlarmsWorker extends Worker {

    public ResetAlarmsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("ResetAlarmsWorker", "开始重置闹钟...");
        
        Context context = getApplicationContext();
        // This is the same file and the same key scheme that AlarmReceiver.resetAlarms reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences("TimePreference", Context.MODE_PRIVATE);
        // The same keys that TimePreference saves and AlarmReceiver reads.
        String[] keys = {"first_time_preference", "second_time_preference"};
        
        for (String key : keys) {
            // A key is skipped unless both its hour and its minute were saved; -1 means absent.
            int hour = sharedPreferences.getInt(key + "_hour", -1);
            int minute = sharedPreferences.getInt(key + "_minute", -1);

            if (hour != -1 && minute != -1) {
                // 设置提醒时间
                Calendar calendar = Calendar.getInstance();
                // Seconds are zeroed, but milliseconds keep the current value from getInstance().
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);

                // 如果时间已过，则设置明天同一时间
                if (Calendar.getInstance().after(calendar)) {
                    calendar.add(Calendar.DATE, 1);
                }

                // 创建PendingIntent
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.putExtra("preference_key", key);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The one-shot alarm uses this PendingIntent; the repeating backup below has its
                // own request code, so it does not replace the one-shot alarm.
                int requestCode = key.hashCode();
                // Setting an alarm with an equal PendingIntent replaces the earlier alarm. Running
                // the worker again therefore updates these alarms instead of adding duplicates.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        context,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // 设置闹钟
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    // 判断是否为小米设备
                    boolean isXiaomi = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
                    Log.d("ResetAlarmsWorker", "设备制造商: " + Build.MANUFACTURER + ", 是否小米设备: " + isXiaomi);
                    
                    // 使用不同的方式设置闹钟，提高可靠性
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // canScheduleExactAlarms exists only from API 31, which is why the call is
                        // nested under the SDK check.
                        if (!alarmManager.canScheduleExactAlarms()) {
                            // 对于没有精确闹钟权限的设备，使用更宽松的调度
                            Log.d("ResetAlarmsWorker", "无精确闹钟权限，使用setAndAllowWhileIdle");
                            alarmManager.setAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                calendar.getTimeInMillis(),
                                pendingIntent);
                        } else {
                            // 有精确闹钟权限的设备
                            Log.d("ResetAlarmsWorker", "使用setExactAndAllowWhileIdle设置精确闹钟");
                            alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                calendar.getTimeInMillis(),
                                pendingIntent);
                        }
                    } else {
                        // 老版本Android设备
                        Log.d("ResetAlarmsWorker", "使用setExactAndAllowWhileIdle设置闹钟");
                        // Below API 31 the exact call needs no runtime exact-alarm permission, so
                        // no check is made.
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            calendar.getTimeInMillis(),
                            pendingIntent);
                    }
                    
                    // 为了提高可靠性，设置一个每日重复的闹钟作为备份
                    Log.d("ResetAlarmsWorker", "设置每日重复闹钟作为备份");
                    // The first trigger is the same time as the one-shot alarm, and the interval
                    // is 86,400,000 ms. Repeating alarms are inexact on modern Android. This alarm
                    // and the one-shot alarm each deliver their own broadcast with the same key.
                    alarmManager.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        PendingIntent.getBroadcast(context, requestCode + 3000, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                        
                    // 小米设备特殊处理 - 设置一个额外的备份闹钟
                    if (isXiaomi) {
                        Log.d("ResetAlarmsWorker", "小米设备特殊处理：设置额外的短间隔闹钟");
                        // 设置额外的5分钟后的备份闹钟
                        Intent backupIntent = new Intent(context, AlarmReceiver.class);
                        backupIntent.putExtra("preference_key", key);
                        // This extra tells AlarmReceiver not to schedule an AlarmJobService job
                        // for this delivery.
                        backupIntent.putExtra("xiaomi_backup", true);
                        backupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        
                        // The request code offsets are: +0 for the one-shot alarm, +1000 for this
                        // backup, +3000 for the repeating alarm, and +2000 for AlarmReceiver's
                        // boot catch-up alarm. They keep the four PendingIntents distinct for one
                        // key.
                        int backupRequestCode = requestCode + 1000;
                        PendingIntent backupPendingIntent = PendingIntent.getBroadcast(
                                context,
                                backupRequestCode,
                                backupIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                
                        // 5分钟后执行备份闹钟
                        long backupTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5);
                        // Gated like the primary alarm: without exact-alarm permission on API
                        // 31+ the exact call would throw SecurityException.
                        if (!AlarmPermissionHelper.isExactAlarmAllowed(context)) {
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, backupTime, backupPendingIntent);
                        } else {
                            alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                backupTime,
                                backupPendingIntent);
                        }
                    }
                }
                
                Log.d("ResetAlarmsWorker", "已重置闹钟: " + key + " - " + hour + ":" + minute);
            }
        }
        
        // Success is returned even when no key is configured or no AlarmManager exists, so
        // WorkManager never retries this work.
        return Result.success();
    }
}
