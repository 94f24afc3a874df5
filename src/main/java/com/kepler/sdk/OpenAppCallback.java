/*
 * Serves as the base for open-app callbacks. It turns ActionCallBck data and error events into
 * status codes for the subclass's handleStatus, which launches the app or forwards the status to
 * an OpenAppAction. Both events return false and do nothing when the task is null or cancelled.
 * Status 0 means launch with the given URL and -1100 means no network. A key or error code of 5 is
 * forwarded unchanged, and any other error becomes 2.
 */
package com.kepler.sdk;

import android.content.Context;
import android.util.Log;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;

public abstract class OpenAppCallback implements ActionCallBck {
    public static final String TAG = OpenAppCallback.class.getName();
    public final KelperTask task;
    public final Context context;
    public final String scheme;

    public OpenAppCallback(Context context,String scheme, KelperTask task){
        this.context = context;
        this.scheme = scheme;
        this.task = task;
    }

    @Override
    public final boolean onDateCall(int key, String info) {
        KeplerLog.log(TAG, "onDateCall-key：" + key + "  info：" + info);
        if (this.task == null) {
            return false;
        }
        if (this.task.isCancel()) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(KeplerApiManager.getWebViewService().getApplicatonContext())) {
            KeplerLog.log(TAG, "onDateCall-没有网络");
            handleStatus(-1100, this.scheme, "");
            return true;
        } else if (key == 5) {
            KeplerLog.log(TAG, "onDateCall-uawakeId为空");
            handleStatus(5, this.scheme, "");
            return true;
        } else {
            try {
                KeplerLog.log(TAG, "onDateCall-启动目标APP");
                handleStatus(0, this.scheme, info);
            } catch (Throwable e) {
                KeplerLog.log(TAG, "onDateCall-启动目标APP遇到错误");
                if (!StringUtils.isLoggable("kepler open app ")) {
                    Log.w("kepler_exception_info", "kepler open app ");
                }
                e.printStackTrace();
                onErrCall(-1, e.getMessage());
            }
            return true;
        }
    }

    public static void notifyStatus(OpenAppAction action, int status, String scheme) {
        // A null action silently drops the status.
        if (action != null){
            action.onStatus(status,scheme);
        }
    }

    public abstract void handleStatus(int status, String scheme, String url);

    @Override
    public final boolean onErrCall(int errCode, String errInfo) {
        if (this.task == null) {
            return false;
        }
        if (this.task.isCancel()) {
            return false;
        }
        // Example: errCode -1 from a failed launch falls to the default case and reports 2, while
        // 5 and -1100 keep their own values.
        switch (errCode) {
            case 5:
            case -1100:
                handleStatus(errCode, this.scheme, "");
                break;
            default:
                handleStatus(2, this.scheme, "");
                break;
        }
        return true;
    }
}
