/*
 * Handles main-looper messages for the apps screen. Message 101 carries a list of AppBean that
 * becomes the activity's apps and, if an adapter exists, the adapter's data. Any other message
 * only dismisses the loading dialog.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.List;

import top.valdevo.sign_forgot.bean.AppBean;
import top.valdevo.sign_forgot.system.AppsActivity;

public final class AppsHandler extends Handler {
    public final AppsActivity activity;


    @Override
    public void handleMessage(@NonNull Message msg) {
        // Messages that arrive once the activity is finishing or destroyed are dropped before any
        // view is touched, and the dialog is left alone.
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        if (msg.what==101) {
            List<AppBean> appBeans= (List<AppBean>) msg.obj;
            activity.apps = appBeans;
            if (activity.adapter!=null){
                activity.adapter.setApps(appBeans);
            }
        }
        activity.dismissLoadingDialog();
    }

    public AppsHandler(AppsActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }
}
