package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for azhon appupdate's DownloadManager (not served here): only the members the app calls.
 * download() offers the new version in a dialog; "更新" downloads the APK from apkUrl into the
 * cache and hands it to the package installer through the app's FileProvider.
 */
public final class DownloadManager {
    private static DownloadManager instance;
    private final Builder builder;

    private DownloadManager(Builder builder) {
        this.builder = builder;
    }

    public static DownloadManager getInstance(Builder builder) {
        if (builder != null) {
            instance = new DownloadManager(builder);
        }
        return instance;
    }

    public void download() {
        show(builder.activity);
    }

    /**
     * The library shows the offer on a screen of its own, so it outlives the screen that asked for it
     * (the welcome screen finishes right after): here the dialog moves on to the next screen shown.
     */
    private void show(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + builder.apkVersionName)
                .setMessage(builder.apkDescription)
                .setCancelable(!builder.forcedUpgrade)
                .setPositiveButton("更新", (d, which) -> start(activity.getApplicationContext()));
        if (!builder.forcedUpgrade) {
            dialog.setNegativeButton("取消", null);
        }
        AlertDialog shown = dialog.show();
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity next) {
                if (next != activity && activity.isFinishing() && shown.isShowing()) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    shown.dismiss();
                    show(next);
                }
            }

            @Override
            public void onActivityDestroyed(Activity gone) {
                if (gone == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    private void start(Context context) {
        new Thread(() -> {
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File file = new File(dir, builder.apkName);
            Request request = new Request.Builder().url(builder.apkUrl).build();
            try (Response response = new OkHttpClient().newCall(request).execute();
                 InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Log.e("DownloadManager", "下载失败: " + e.getMessage());
                return;
            }
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }).start();
    }

    public static final class Builder {
        public final Activity activity;
        public String apkUrl = "";
        public String apkName = "";
        public int apkVersionCode = Integer.MIN_VALUE;
        public String apkVersionName = "";
        public int smallIcon = -1;
        public String apkDescription = "";
        public String apkSize = "";
        public boolean forcedUpgrade;

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }
}
