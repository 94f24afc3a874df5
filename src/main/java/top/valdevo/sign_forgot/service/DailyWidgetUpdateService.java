/*
 * Keeps a daily rollover going. scheduleDailyUpdate sets an alarm for the next 00:01, and that
 * alarm starts this service with ACTION_DAILY_UPDATE. onStartCommand compares today's date with
 * the stored "LastUpdatedDate"; when they differ it clears "SignedIn" and refreshes every widget.
 * Every start, with or without the action, schedules again, so each run sets up the next one. When
 * exact alarms are allowed a one-shot exact alarm is used; otherwise an inexact alarm that repeats
 * daily is used.
 */
package top.valdevo.sign_forgot.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import top.valdevo.sign_forgot.utils.AlarmPermissionHelper;
import top.valdevo.sign_forgot.utils.SPUtils;

public class DailyWidgetUpdateService extends Service {
    private static final String ACTION_DAILY_UPDATE = "top.valdevo.sign_forgot.ACTION_DAILY_UPDATE";
    /**
     * Both branches build the PendingIntent from this request code and the same action intent, so
     * each call refers to one PendingIntent and re-arming replaces the earlier alarm.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null; // 不支持绑定
    }

    public static void scheduleDailyUpdate(Context context) {
        // 检查是否有精确闹钟权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !AlarmPermissionHelper.isExactAlarmAllowed(context)) {
            Log.d("DailyWidgetUpdateService", "没有精确闹钟权限，无法设置精确闹钟");
            
            // 没有精确闹钟权限时，使用非精确闹钟
            Calendar nextMidnight = Calendar.getInstance();
            nextMidnight.setTimeInMillis(System.currentTimeMillis());  // 当前时间
            // 推迟到下一个0点1分
            nextMidnight.set(Calendar.HOUR_OF_DAY, 0);
            nextMidnight.set(Calendar.MINUTE, 1);
            nextMidnight.set(Calendar.SECOND, 0);
            // Example: at 15:30, today's 00:01 has already passed, so one day is added and the
            // alarm is set for 00:01 tomorrow; at 00:00:40, today's 00:01 is still ahead and is
            // used as is.
            if (nextMidnight.getTimeInMillis() <= System.currentTimeMillis()) {
                nextMidnight.add(Calendar.DAY_OF_YEAR, 1);
            }
            
            Intent intent = new Intent(context, DailyWidgetUpdateService.class);
            intent.setAction(ACTION_DAILY_UPDATE);
            
            PendingIntent pendingIntent = PendingIntent.getService(context, DEFAULT_REQUEST_CODE, intent, 
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // 使用非精确闹钟
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        nextMidnight.getTimeInMillis(),
                        pendingIntent);
                
                // 设置重复闹钟，每天触发一次
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 
                        nextMidnight.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent);
                
                Log.d("DailyWidgetUpdateService", "Inexact daily alarm set for " +
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(nextMidnight.getTime()));
            }
            return;
        }

        // 下面是精确闹钟逻辑
        Calendar nextMidnight = Calendar.getInstance();
        nextMidnight.setTimeInMillis(System.currentTimeMillis());  // 当前时间
        // 推迟到下一个0点1分
        nextMidnight.set(Calendar.HOUR_OF_DAY, 0);
        nextMidnight.set(Calendar.MINUTE, 1);
        nextMidnight.set(Calendar.SECOND, 0);
        if (nextMidnight.getTimeInMillis() <= System.currentTimeMillis()) {
            nextMidnight.add(Calendar.DAY_OF_YEAR, 1);
        }

        Intent intent = new Intent(context, DailyWidgetUpdateService.class);
        intent.setAction(ACTION_DAILY_UPDATE);
        
        PendingIntent pendingIntent = PendingIntent.getService(context, DEFAULT_REQUEST_CODE, intent, 
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager no alarm is set, and the daily chain stops until something
        // starts the service again.
        if (alarmManager != null) {
            // 使用精确闹钟
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    nextMidnight.getTimeInMillis(),
                    pendingIntent);
            
            Log.d("DailyWidgetUpdateService", "Daily alarm set for " +
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(nextMidnight.getTime()));
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action skips the date check and only arms the alarm.
        if (intent != null && ACTION_DAILY_UPDATE.equals(intent.getAction())) {
            Log.d("DailyWidgetUpdateService", "Daily update alarm triggered");
            // 获取今天的日期
            String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date());
            // 获取存储的上次更新日期
            String lastUpdatedDate = (String) SPUtils.get("LastUpdatedDate", "");

            // Dates are compared as yyyy-MM-dd strings, so the empty default on a first run always
            // counts as a new day, and a second firing on the same day changes nothing.
            if (!currentDate.equals(lastUpdatedDate)) {
                // 日期已更改，重置签到状态并更新小组件
                Log.d("DailyWidgetUpdateService",
                        "Date changed from " + lastUpdatedDate + " to " + currentDate);
                // The flag is reset and the date stored before widgets are asked to redraw, so
                // they read the reset state.
                SPUtils.put("SignedIn", false);
                SPUtils.put("LastUpdatedDate", currentDate);
                WidgetUpdateService.requestWidgetUpdate(this);
            }
            // The exact alarm fires once, so the next day's alarm is set here.
            scheduleDailyUpdate(this);
        } else {
            // 第一次调用，设置每日闹钟
            scheduleDailyUpdate(this);
        }
        
        // 处理完请求后，停止服务
        stopSelf(startId);
        // stopSelf(startId) stops the service only if no newer start came in meanwhile;
        // START_NOT_STICKY keeps the system from restarting the service after it is killed.
        return START_NOT_STICKY;
    }
}
