/*
 * Runs as a WorkManager fallback for one reminder. Unless "notification_stats" shows a send for
 * the key in the last two minutes, it sends the reminder through NotificationReliabilityManager.
 * In either case it then asks that manager to schedule the next reminder.
 */
package top.valdevo.sign_forgot.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import top.valdevo.sign_forgot.utils.NotificationReliabilityManager;

public class ReminderWorker extends Worker {

    public ReminderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        String preferenceKey = getInputData().getString("preference_key");
        // A missing key returns success rather than failure, so WorkManager does not retry the
        // work, and no next reminder is scheduled.
        if (TextUtils.isEmpty(preferenceKey)) {
            Log.w("ReminderWorker", "Missing preference key, skipping reminder");
            return Result.success();
        }

        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("notification_stats", Context.MODE_PRIVATE);
        long lastSentTime = prefs.getLong(preferenceKey + "_last_sent", 0L);
        // A stored 0 means never sent. The window is 120000 ms: a send 90 s ago skips the
        // fallback, while one 150 s ago triggers it.
        boolean notificationRecentlySent = lastSentTime > 0 &&
                (System.currentTimeMillis() - lastSentTime) <= 2 * 60 * 1000L;

        if (!notificationRecentlySent) {
            Log.d("ReminderWorker", "Triggering fallback notification for " + preferenceKey);
            NotificationReliabilityManager.sendReminderNotification(context, preferenceKey);
        } else {
            Log.d("ReminderWorker", "Notification already sent recently for " + preferenceKey + ", skip fallback");
        }

        // Re-schedule the reminder
        NotificationReliabilityManager.rescheduleReminder(context, preferenceKey);
        return Result.success();
    }
}
