/*
 * Builds a DownloadManager request from the server's AppConfig and starts it, but only while the
 * listener's fragment is still attached to a live activity. The kind value is stored with the
 * listener and config, but run reads only the listener and the config.
 */
package actions;

import android.app.Activity;

import app.ui.listener.UpdateCheckListener;

import com.azhon.appupdate.manager.DownloadManager;

import top.valdevo.sign_forgot.R;
import top.valdevo.sign_forgot.bean.AppConfig;

/**
 * Kind 1: offers the newer version found by the manual update check (DownloadManager shows it and
 * downloads the APK on "更新").
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final UpdateCheckListener listener;
    public final AppConfig appConfig;

    public ActionRunnable(int kind, UpdateCheckListener listener, AppConfig appConfig) {
        this.kind = kind;
        this.listener = listener;
        this.appConfig = appConfig;
    }

    @Override
    public void run() {
        Activity activity = listener.fragment.getActivity();
        // getActivity returns null once the fragment is detached, and a finishing activity is on
        // its way out, so in both cases nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DownloadManager.Builder builder = new DownloadManager.Builder(activity);
        builder.apkUrl = appConfig.getDownloadUrl();
        builder.apkName = "sign_forgot.apk";
        builder.smallIcon = R.mipmap.ic_launcher;
        // Integer.parseInt needs a plain integer string: a version code of "12" gives 12, while
        // "1.2" throws NumberFormatException.
        builder.apkVersionCode = Integer.parseInt(appConfig.getVersionCode());
        builder.apkVersionName = "";
        builder.apkSize = "";
        builder.forcedUpgrade = appConfig.isForceUpdate();
        builder.apkDescription = appConfig.getVersionInfo();
        // getInstance receives the fully filled builder, so every field must be set before this
        // call.
        DownloadManager.getInstance(builder).download();
    }
}
