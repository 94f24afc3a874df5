/*
 * Foreground service that posts one reminder notification for the "preference_key" in its start
 * intent and then stops itself. onCreate holds a 10-minute partial wake lock, creates the
 * "TimeNotificationChannel" channel and goes foreground with a status notification. onStartCommand
 * builds the reminder, which opens NewMainActivity when tapped, and posts a delayed stop.
 * onDestroy releases the wake lock. The two branches for the "xiaomi_device" extra differ only in
 * priority, the ongoing flag, and whether the stop comes after 5 or 3 seconds.
 */
package top.valdevo.sign_forgot.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.system.NewMainActivity;

public class AlarmService extends Service {
    /**
     * Acquired in onCreate with a 600,000 ms timeout and released in onDestroy. It stays null if
     * PowerManager is unavailable.
     */
    public PowerManager.WakeLock wakeLock;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is used only through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        // 获取唤醒锁，确保服务在后台持续工作
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "AlarmService:WakeLock");
            wakeLock.acquire(10 * 60 * 1000L); // 10分钟超时
        }

        // On API 26+ a notification needs an existing channel. The channel is therefore created
        // before the foreground notification that uses "TimeNotificationChannel" is built.
        createChannel();

        // 创建前台服务通知
        Notification notification = new NotificationCompat.Builder(this, "TimeNotificationChannel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("签到提醒服务")
                .setContentText("正在运行签到提醒服务")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        // 启动前台服务
        startForeground(1001, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("AlarmService", "AlarmService onStartCommand");
        
        // 服务被系统杀死后重新投递Intent
        int result = START_REDELIVER_INTENT;
        
        // When the intent or key is missing, no notification is posted and no delayed stop is
        // scheduled on this path.
        if (intent != null) {
            String key = intent.getStringExtra("preference_key");
            boolean isXiaomiDevice = intent.getBooleanExtra("xiaomi_device", false);
            if (key != null) {
                Log.d("AlarmService", "显示通知: " + key + ", 是否小米设备: " + isXiaomiDevice);
                
                // 显示定时通知
                String contentText = "这是今天的第二次提醒";
                String contentTitle = "又忘记签到啦！";

                if (key.equals("first_time_preference")) {
                    contentText = "这是今天的第一次提醒";
                    contentTitle = "忘记签到啦！";
                }

                // The key's hash is both the notification id and the PendingIntent request code. A
                // new reminder for the same key therefore replaces the earlier one instead of
                // stacking.
                int notificationId = key.hashCode();
                
                // The special branch uses PRIORITY_MAX and setOngoing(true), and waits 5 s instead
                // of 3 s before stopping.
                if (isXiaomiDevice) {
                    // 小米设备特殊处理
                    Log.d("AlarmService", "为小米设备显示特殊优化的通知");
                    
                    // 确保通知渠道已创建
                    createChannel();
                    
                    // 创建启动应用的Intent
                    Intent appIntent = new Intent(this, NewMainActivity.class);
                    appIntent.putExtra("preference_key", key);
                    // NEW_TASK with CLEAR_TASK starts NewMainActivity in a fresh task and clears
                    // any existing task. The tapped key travels along in "preference_key".
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    
                    // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with
                    // the same request code. On API 31+ a mutability flag is required, which
                    // FLAG_IMMUTABLE provides.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            this, 
                            notificationId, 
                            appIntent, 
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    
                    // 创建通知
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "TimeNotificationChannel")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(contentTitle)
                            .setContentText(contentText)
                            .setPriority(NotificationCompat.PRIORITY_MAX) // 小米设备使用最高优先级
                            .setCategory(NotificationCompat.CATEGORY_ALARM)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL) // 使用所有默认设置
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // 锁屏上完全可见
                            .setOngoing(true);
                    
                    // 发送通知
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The delayed stop is scheduled only after a successful notify call. If the
                    // NotificationManager is null, the service stays in the foreground.
                    if (notificationManager != null) {
                        notificationManager.notify(notificationId, builder.build());
                        
                        // 在通知显示5秒后停止服务
                        new Handler().postDelayed(() -> {
                            stopForeground(true);
                            stopSelf();
                        }, 5000);
                    }
                } else {
                    // 普通设备使用原有逻辑
                    // 确保通知渠道已创建
                    createChannel();
                    
                    // 创建启动应用的Intent
                    Intent appIntent = new Intent(this, NewMainActivity.class);
                    appIntent.putExtra("preference_key", key);
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            this, 
                            notificationId, 
                            appIntent, 
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    
                    // 创建通知
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "TimeNotificationChannel")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(contentTitle)
                            .setContentText(contentText)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setCategory(NotificationCompat.CATEGORY_ALARM)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    
                    // 发送通知
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.notify(notificationId, builder.build());
                        
                        // 在通知显示3秒后停止服务
                        new Handler().postDelayed(() -> {
                            stopForeground(true);
                            stopSelf();
                        }, 3000);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Does nothing below API 26. Calling it again with the same id keeps the existing channel's
     * settings, so the repeated calls in onCreate and in both branches are harmless.
     */
    public void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "TimeNotificationChannel";
            CharSequence channelName = "Time Notification";
            String description = "Channel for time reminder";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); // 在锁屏上显示通知
            channel.setBypassDnd(true); // 允许绕过勿扰模式
            channel.setShowBadge(true); // 显示通知标记

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
                Log.d("AlarmService", "通知渠道已创建: " + channelId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // 释放唤醒锁
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
