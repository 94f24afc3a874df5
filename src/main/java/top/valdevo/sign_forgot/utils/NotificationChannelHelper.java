/*
 * Fetches the notification channel with the fixed id SignRemindChannel; the result is null if that
 * channel was never created.
 */
package top.valdevo.sign_forgot.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelHelper {
    public static NotificationChannel getSignRemindChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("SignRemindChannel");
    }
}
