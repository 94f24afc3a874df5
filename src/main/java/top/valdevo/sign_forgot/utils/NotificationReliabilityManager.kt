/*
 * Schedules daily reminders for the two keys in preferenceKeys and posts the notification when one
 * fires. scheduleReminder checks notification permission and may store the hour and minute in
 * "TimePreference". It then works out the next occurrence and cancels that key's old alarm and
 * worker. Next it sets an AlarmManager broadcast to AlarmReceiver (exact, alarm-clock or inexact)
 * and also queues a ReminderWorker two minutes later. Every PendingIntent request code, unique
 * work name and notification id comes from preferenceKey.hashCode(), so cancelReminder can rebuild
 * the same handles. resetAllAlarms and rescheduleReminder reread the stored times.
 * sendReminderNotification makes sure the channel exists, posts the notification and counts the
 * send.
 */
package top.valdevo.sign_forgot.utils

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import top.valdevo.sign_forgot.R
import top.valdevo.sign_forgot.receiver.AlarmReceiver
import top.valdevo.sign_forgot.service.ReminderWorker
import top.valdevo.sign_forgot.system.NewMainActivity

/**
 * 通知可靠性管理器
 * 提供多重保障机制确保定时通知准时触发
 */
object NotificationReliabilityManager {
    private const val TAG = "NotificationReliabilityManager"
    private const val CHANNEL_ID = "SignRemindChannel"

    // SharedPreferences键名
    val preferenceKeys = arrayOf("first_time_preference", "second_time_preference")

    /**
     * 设置通知提醒
     * @param context 上下文
     * @param preferenceKey 偏好键名
     * @param hour 小时
     * @param minute 分钟
     * @param saveSettings 是否保存时间设置
     * @return 是否设置成功
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun scheduleReminder(
        context: Context,
        preferenceKey: String,
        hour: Int,
        minute: Int,
        saveSettings: Boolean
    ): Boolean {
        // 1. 检查权限
        val hasNotificationPermission = NotificationPermissionHelper.isNotificationPermissionGranted(context)
        // Only logged. Exact-alarm permission does not decide the return here; it only affects
        // which AlarmManager call succeeds below.
        val canScheduleExactAlarm = AlarmPermissionHelper.isExactAlarmAllowed(context)

        Log.d(TAG, "权限检查 - 通知权限: $hasNotificationPermission, 闹钟权限: $canScheduleExactAlarm")

        // Returning here happens before anything is saved or scheduled. The time is not stored,
        // and any existing alarm and worker for the key stay as they were.
        if (!hasNotificationPermission) {
            Log.w(TAG, "缺少必要权限，无法设置提醒")
            return false
        }

        // 2. 保存时间设置
        if (saveSettings) {
            // Saving first lets resetAllAlarms and rescheduleReminder rebuild this reminder later
            // from the stored hour and minute.
            saveTimeSettings(context, preferenceKey, hour, minute)
        }

        // 3. 计算触发时间
        val triggerTime = calculateTriggerTime(hour, minute)

        // 4. 取消现有提醒（避免重复）
        cancelReminder(context, preferenceKey)

        // 5. 获取AlarmManager并尝试设置闹钟
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        // cancelReminder has already removed the earlier alarm and worker, so on this path the new
        // backup worker is the only thing scheduled, and the caller still gets false.
        if (alarmManager == null) {
            Log.e(TAG, "AlarmManager不可用，依赖WorkManager备份")
            scheduleBackupWorker(context, preferenceKey, triggerTime.timeInMillis)
            return false
        }

        // 创建PendingIntent
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            // The extra tells the receiver which reminder fired. Extras take no part in
            // PendingIntent matching, so cancelReminder relies on the same component and request
            // code.
            putExtra("preference_key", preferenceKey)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Using preferenceKey.hashCode() as the request code gives each key its own broadcast
        // PendingIntent. FLAG_UPDATE_CURRENT rewrites the extras of an existing one instead of
        // creating a second.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            preferenceKey.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 6. 尝试设置精确闹钟
        var exactAlarmScheduled = false

        // Only a SecurityException is caught. Below Android 12 the else branch always runs.
        try {
            // Without exact-alarm permission on Android 12+, setAlarmClock is tried instead; it needs
            // the same permission, so its SecurityException reaches the catch below.
            // exactAlarmScheduled stays false on that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !alarmManager.canScheduleExactAlarms()
            ) {
                scheduleAlarmClock(context, alarmManager, preferenceKey, triggerTime.timeInMillis, pendingIntent)
            } else {
                // 使用最精确的方式
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerTime.timeInMillis,
                    pendingIntent
                )
                // Set only after setExactAndAllowWhileIdle returns without throwing.
                exactAlarmScheduled = true
            }
        } catch (e: SecurityException) {
            // A SecurityException means no exact-alarm permission, so the same alarm is set
            // inexactly, which needs none.
            Log.w(TAG, "Exact alarm denied, falling back to an inexact alarm", e)
            // May be delivered some time after triggerTime. An exception thrown here is not caught
            // in this method.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime.timeInMillis, pendingIntent)
        }

        // 7. 始终设置WorkManager备份（无论AlarmManager是否成功）
        scheduleBackupWorker(context, preferenceKey, triggerTime.timeInMillis)

        Log.d(TAG, "Reminder scheduled for $preferenceKey at ${triggerTime.timeInMillis}, precise=$exactAlarmScheduled")
        // True only when setExactAndAllowWhileIdle succeeded; the other paths also schedule a
        // reminder but return false.
        return exactAlarmScheduled
    }

    /**
     * 计算触发时间
     */
    private fun calculateTriggerTime(hour: Int, minute: Int): Calendar {
        // Example: at 14:30 with hour 9, minute 0, the calendar becomes today 09:00:00.000. That
        // is before now, so one day is added and the reminder lands on tomorrow at 09:00.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // 如果时间已过，调整到明天
        if (Calendar.getInstance().after(calendar)) {
            // Adding to DAY_OF_YEAR rolls over month and year ends correctly.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        return calendar
    }

    /**
     * 保存时间设置
     */
    private fun saveTimeSettings(context: Context, preferenceKey: String, hour: Int, minute: Int) {
        // The same file and key pattern (key_hour, key_minute) are read by resetAllAlarms and
        // rescheduleReminder.
        val preferences = context.getSharedPreferences("TimePreference", Context.MODE_PRIVATE)
        preferences.edit().apply {
            putInt("${preferenceKey}_hour", hour)
            putInt("${preferenceKey}_minute", minute)
            putLong("${preferenceKey}_last_set", System.currentTimeMillis())
            // apply() updates the in-memory values at once and writes to disk asynchronously.
            apply()
        }
        Log.d(TAG, "保存时间设置 - 键: $preferenceKey, 时间: $hour:$minute")
    }


    /**
     * 设置备用WorkManager
     */
    fun scheduleBackupWorker(
        context: Context,
        preferenceKey: String,
        triggerTime: Long
    ) {
        val currentTime = System.currentTimeMillis()
        // Example: a trigger 10 minutes ahead gives 600000 + 120000 = 720000 ms. A trigger 5
        // minutes in the past gives -300000 + 120000, which is below zero, so the delay becomes 0
        // and the worker runs immediately.
        val delay = maxOf(0L, (triggerTime - currentTime) + 2 * 60 * 1000) // 延迟2分钟

        // ReminderWorker reads the key from the same "preference_key" name used in the alarm
        // intent.
        val inputData = Data.Builder()
            .putString("preference_key", preferenceKey)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<ReminderWorker>()
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .build()

        // One unique name per key with REPLACE means each call drops the pending backup for that
        // key, so there is at most one per key.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "reminder_worker_$preferenceKey",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )

        Log.d(TAG, "设置备用Worker任务: $preferenceKey, 延迟: ${delay}ms")
    }

    /**
     * 取消备用Worker
     */
    @JvmStatic
    fun cancelBackupWorker(context: Context, preferenceKey: String) {
        // The name must match the one built in scheduleBackupWorker, or nothing is cancelled.
        WorkManager.getInstance(context).cancelUniqueWork("reminder_worker_$preferenceKey")
        Log.d(TAG, "取消备用Worker任务: $preferenceKey")
    }

    /**
     * 使用AlarmClockInfo API（Android 12+最精确的方式）
     */
    fun scheduleAlarmClock(
        context: Context,
        alarmManager: AlarmManager,
        preferenceKey: String,
        triggerTime: Long,
        mainPendingIntent: PendingIntent
    ) {
        // 创建UI配置的PendingIntent
        val showIntent = Intent(context, NewMainActivity::class.java).apply {
            putExtra("preference_key", preferenceKey)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // The system opens this activity when the user taps the alarm it shows. mainPendingIntent
        // is the broadcast that fires at triggerTime.
        val showPendingIntent = PendingIntent.getActivity(
            context,
            preferenceKey.hashCode() + 1,
            showIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmClockInfo = AlarmManager.AlarmClockInfo(
            triggerTime,
            showPendingIntent
        )

        // Nothing here catches a SecurityException, so it reaches the caller's catch in
        // scheduleReminder.
        alarmManager.setAlarmClock(alarmClockInfo, mainPendingIntent)
        Log.d(TAG, "使用AlarmClockInfo安排提醒: $preferenceKey")
    }

    /**
     * 取消提醒
     */
    fun cancelReminder(context: Context, preferenceKey: String) {
        // Wrapped so that a failure while cancelling never stops scheduleReminder, which calls
        // this before setting new alarms.
        try {
            val intent = Intent(context, AlarmReceiver::class.java).apply {
                putExtra("preference_key", preferenceKey)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // With FLAG_UPDATE_CURRENT, getBroadcast returns a matching PendingIntent and creates
            // one if none exists, so cancel works whether or not an alarm was set.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                preferenceKey.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            // With no AlarmManager, alarm cancelling is skipped, but the backup worker is still
            // cancelled below.
            alarmManager?.let {
                it.cancel(pendingIntent)
                // ResetAlarmsWorker's daily backup alarm for the same key (request code +3000).
                it.cancel(PendingIntent.getBroadcast(context, preferenceKey.hashCode() + 3000, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                Log.d(TAG, "取消闹钟: $preferenceKey")
            }

            cancelBackupWorker(context, preferenceKey)
        } catch (e: Exception) {
            Log.e(TAG, "取消闹钟失败", e)
        }
    }

    /**
     * 重置所有提醒（公开方法，供外部调用）
     */
    @JvmStatic
    fun resetAllAlarms(context: Context) {
        Log.d(TAG, "重置所有闹钟")
        val preferences = context.getSharedPreferences("TimePreference", Context.MODE_PRIVATE)

        // Keys with no stored time read back -1 and are skipped. Hour 0 and minute 0 are valid
        // stored values.
        preferenceKeys.forEach { key ->
            val hour = preferences.getInt("${key}_hour", -1)
            val minute = preferences.getInt("${key}_minute", -1)

            if (hour != -1 && minute != -1) {
                // scheduleReminder cancels before it schedules, so running this repeatedly does
                // not stack alarms. A false result can still mean an inexact alarm and a worker
                // were set.
                val result = scheduleReminder(context, key, hour, minute, saveSettings = true)
                Log.d(TAG, "重置闹钟: $key - $hour:$minute, 结果: ${if (result) "成功" else "失败"}")
            }
        }
    }

    // ==================== 通知发送相关方法 ====================

    /**
     * 发送通知（增强版，包含更多保障）
     * @param context 上下文
     * @param preferenceKey 偏好键名
     */
    @JvmStatic
    fun sendReminderNotification(context: Context, preferenceKey: String) {
        // Any exception is logged and passed to ExceptionHandler instead of reaching the receiver
        // or worker that called this.
        try {
            // 1. 确保通知渠道存在
            createNotificationChannel(context)

            // 2. 获取通知内容（可根据需要自定义）
            var title = "签到提醒"
            // These defaults stay in place for any key other than the two handled below.
            var content = "该去签到了！"

            // 3. 创建通知内容
            when(preferenceKey){
                "first_time_preference" -> {
                    title = "📅 签到提醒"
                    content = "今天还没有签到哦，快去完成任务吧！"
                }
                "second_time_preference" -> {
                    title = "⏰ 再次提醒"
                    content = "还是没有签到？再提醒一次，别忘记了！"
                }
            }



            // 4. 创建点击意图
            val intent = Intent(context, NewMainActivity::class.java).apply {
                // These extras let NewMainActivity tell which reminder was tapped and that it came
                // from a notification.
                putExtra("preference_key", preferenceKey)
                putExtra("from_notification", true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // This is an activity PendingIntent, so the hashCode() request code does not clash
            // with the broadcast that uses the same number.
            val pendingIntent = PendingIntent.getActivity(
                context,
                preferenceKey.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // 5. 构建通知
            val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
                setSmallIcon(R.mipmap.ic_launcher)
                setContentTitle(title)
                setContentText(content)
                setStyle(NotificationCompat.BigTextStyle().bigText(content))

                // 设置优先级和分类
                priority = NotificationCompat.PRIORITY_HIGH
                setCategory(NotificationCompat.CATEGORY_REMINDER)

                // 可靠性配置
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setAutoCancel(true)

                // 设置点击意图
                setContentIntent(pendingIntent)

                setDefaults(NotificationCompat.DEFAULT_ALL)
                setWhen(System.currentTimeMillis())
                setShowWhen(true)
                // With false, posting again under the same id alerts the user each time.
                setOnlyAlertOnce(false)
                // The notification is removed 300000 ms (5 minutes) after posting if still
                // showing.
                setTimeoutAfter(5 * 60 * 1000) // 5分钟超时
            }

            createActionIntents(context, preferenceKey)

            // 6. 发送通知
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // If NotificationManager is unavailable, nothing is posted and no stats are recorded.
            notificationManager?.let {
                // 检查通知渠道是否启用
                val channelEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannelHelper.getSignRemindChannel(it)
                    // A missing channel counts as disabled, as does one the user set to
                    // IMPORTANCE_NONE. Before Android 8 there are no channels, so posting always
                    // goes ahead.
                    channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
                } else {
                    true
                }

                if (channelEnabled) {
                    // The id is fixed per key, so a new reminder for the same key replaces the one
                    // already shown.
                    val notificationId = preferenceKey.hashCode() + 1000
                    it.notify(notificationId, builder.build())
                    Log.d(TAG, "通知已发送 - 键: $preferenceKey, ID: $notificationId")

                    // 记录通知发送统计
                    recordNotificationStats(context, preferenceKey)
                } else {
                    Log.w(TAG, "通知渠道被禁用，无法发送通知")
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "发送通知失败", e)
            ExceptionHandler.handleGenericException(context, e, "发送通知 - $preferenceKey")
        }
    }

    /**
     * 创建操作按钮意图
     */
    fun createActionIntents(context: Context, preferenceKey: String) {
        // Builds two activity PendingIntents carrying the action "mark_done" or "snooze". They use
        // request codes hashCode()+1 and hashCode()+2, and FLAG_UPDATE_CURRENT refreshes the
        // extras of any existing match.
        val markDoneIntent = Intent(context, NewMainActivity::class.java).apply {
            putExtra("action", "mark_done")
            putExtra("preference_key", preferenceKey)
        }
        val markDonePendingIntent = PendingIntent.getActivity(
            context,
            preferenceKey.hashCode() + 1,
            markDoneIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val snoozeIntent = Intent(context, NewMainActivity::class.java).apply {
            putExtra("action", "snooze")
            putExtra("preference_key", preferenceKey)
        }
        val snoozePendingIntent = PendingIntent.getActivity(
            context,
            preferenceKey.hashCode() + 2,
            snoozeIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    }

    /**
     * 创建通知渠道
     */
    fun createNotificationChannel(context: Context) {
        // Channels exist only from Android 8, so below that this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            // 检查渠道是否已存在
            val existingChannel = notificationManager?.getNotificationChannel(CHANNEL_ID)
            // The channel is created only when absent, so the settings below apply only on first
            // creation and never overwrite an existing channel.
            if (notificationManager != null && existingChannel == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    "签到提醒",
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description = "用于发送签到提醒通知"
                    enableLights(true)
                    enableVibration(true)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    setBypassDnd(true)
                    setShowBadge(true)
                }

                notificationManager.createNotificationChannel(channel)
                Log.d(TAG, "创建通知渠道: $CHANNEL_ID")
            }
        }
    }

    /**
     * 记录通知发送统计
     */
    fun recordNotificationStats(context: Context, preferenceKey: String) {
        val statsPrefs = context.getSharedPreferences("notification_stats", Context.MODE_PRIVATE)
        val currentTime = System.currentTimeMillis()
        // Uses the default time zone, so each key gets one counter per local calendar day.
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date())

        // Increments that day's counter from its stored value, starting from 0 when none exists.
        statsPrefs.edit()
            .putLong("${preferenceKey}_last_sent", currentTime)
            .putInt("${preferenceKey}_count_$date",
                statsPrefs.getInt("${preferenceKey}_count_$date", 0) + 1)
            .apply()
    }

    /**
     * 重新安排提醒（外部调用）
     */
    @JvmStatic
    fun rescheduleReminder(context: Context, preferenceKey: String) {
        val preferences = context.getSharedPreferences("TimePreference", Context.MODE_PRIVATE)
        val hour = preferences.getInt("${preferenceKey}_hour", -1)
        val minute = preferences.getInt("${preferenceKey}_minute", -1)
        if (hour != -1 && minute != -1) {
            // saveSettings is false, so the stored hour, minute and last-set time are left
            // untouched.
            scheduleReminder(context, preferenceKey, hour, minute, saveSettings = false)
        } else {
            Log.w(TAG, "No stored time for $preferenceKey, skip reschedule")
        }
    }


}
