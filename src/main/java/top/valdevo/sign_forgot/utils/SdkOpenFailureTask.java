/*
 * Runnable that logs the failure message of an SDK open attempt, doing nothing when the error code
 * is 0 or when the captured activity is finishing or already destroyed.
 */
package top.valdevo.sign_forgot.utils;

import android.app.Activity;
import android.util.Log;

public final class SdkOpenFailureTask implements Runnable {
    public final int errorCode;
    public final Activity activity;
    public final String message;

    public SdkOpenFailureTask(int errorCode, Activity activity, String message) {
        this.errorCode = errorCode;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (errorCode != 0) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Log.d("CommonUtil", "京东SDK打开失败: " + message);
            }
        }
    }
}
