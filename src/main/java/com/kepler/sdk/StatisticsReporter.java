/*
 * Builds a JSON record for each analytics event and queues it for upload. All overloads lead to
 * reportEventWithParams. It adds caller extras, SDK and app identity, device details and the
 * installed version codes of three packages, then submits a ReportUploadTask to a single-thread
 * executor created on first use. App and device details are cached in AppInfo static fields. Every
 * reporting method is synchronized on the one shared instance from ReporterHolder.
 */
package com.kepler.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.kepler.jd.sdk.dev.DevSetting;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class StatisticsReporter {
    /**
     * Used here only for the installed-package checks. While it is null, hasJD, hasJX and
     * hasJXLite are all reported as 0.
     */
    public static Context appContext;
    public final ExecutorHolder executorHolder = new ExecutorHolder();

    public final synchronized void reportEvent(String eventId) {
        reportEventWithScheme(eventId, "", "", "");
    }

    public final synchronized void reportEventWithUrl(String eventId, String url) {
        reportEventWithScheme(eventId, url, "", "");
    }

    public final synchronized void reportEventWithScheme(String eventId, String url, String scheme, String info) {
        this.reportEventWithParams(eventId, url, scheme, info, null);
    }

    public final synchronized void reportEventWithParams(String eventId, String url, String scheme, String info, HashMap<String, String> extraParams) {
        // A null or empty event id is dropped and nothing is reported.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // Extras are URL-encoded and written first, so any fixed field written later under the
            // same key, such as os or url, replaces the caller's value.
            if (extraParams != null && !extraParams.isEmpty()) {
                Set<String> keyset = extraParams.keySet();
                for (Iterator<String> it = keyset.iterator(); it.hasNext(); ) {
                    String key = it.next();
                    String value = extraParams.get(key);
                    jsonObject.put(key, URLEncoder.encode(value, "utf-8"));

                }
            }

            jsonObject.put("sdkType", "union");
            jsonObject.put("sdkVer", DevSetting.getKeplerVersion());
            jsonObject.put("sdkBuild", DevSetting.getSdkBuild());
            jsonObject.put("appKey", AppConfig.Holder.instance.appKey);
            jsonObject.put("os", "android");

            Context context;
            context = AppContextHolder.getAppContext();
            // AppInfo fields act as a cache: an empty versionName, a versionCode of -1 or an empty
            // packageName each trigger loadAppInfo.
            if (TextUtils.isEmpty(AppInfo.versionName)) {
                AppInfo.loadAppInfo(context);
            }
            StringBuilder builder = new StringBuilder().append(AppInfo.versionName).append("_");
            context = AppContextHolder.getAppContext();
            if(AppInfo.versionCode==-1)
                AppInfo.loadAppInfo(context);
            // The two parts are joined as versionName_versionCode, such as "1.2_12", and then
            // passed through ParamEncoder.
            jsonObject.put("appVer", ParamEncoder.encode(builder.append(AppInfo.versionCode).toString()));

            context = AppContextHolder.getAppContext();
            if (TextUtils.isEmpty(AppInfo.packageName))
                AppInfo.loadAppInfo(context);
            jsonObject.put("appPackage", ParamEncoder.encode(AppInfo.packageName));

            context = AppContextHolder.getAppContext();
            String androidVersion;
            if (TextUtils.isEmpty(AppInfo.androidVersion)) {
                String androidRelease = Build.VERSION.RELEASE;
                // An empty release string is reported as empty and is not cached, so it is read
                // again on the next event.
                if (androidRelease.length()<=0)
                    androidVersion = "";
                else {
                    AppInfo.androidVersion = androidRelease;
                    androidVersion = AppInfo.androidVersion;
                }
            } else
                androidVersion = AppInfo.androidVersion;
            jsonObject.put("androidVer", ParamEncoder.encode(androidVersion));

            context = AppContextHolder.getAppContext();
            if(TextUtils.isEmpty(AppInfo.brand))
                AppInfo.brand = Build.BRAND;
            builder = new StringBuilder().append(AppInfo.brand).append("_");
            context = AppContextHolder.getAppContext();
            if(TextUtils.isEmpty(AppInfo.model))
                AppInfo.model = Build.MODEL;
            // The value is brand and model joined by an underscore, with both parts taken from
            // Build and cached on first use.
            jsonObject.put("deviceModel", ParamEncoder.encode(new StringBuilder().append(builder).append(AppInfo.model).toString()));

            jsonObject.put("eventId", eventId);
            jsonObject.put("url", url);
            jsonObject.put("scheme", ParamEncoder.encode(scheme));


            PackageInfo packageInfo;
            int hasJD = 0;
            if (appContext != null) {
                // Each installed-app field holds the package's versionCode, or 0 when
                // getPackageInfo returns null.
                packageInfo = AppInfo.getPackageInfo(appContext, "com.jingdong.app.mall");
                if (packageInfo != null) {
                    hasJD = packageInfo.versionCode;
                }
            }
            jsonObject.put("hasJD", hasJD);

            int hasJX = 0;
            if (appContext != null && (packageInfo = AppInfo.getPackageInfo(appContext, "com.jd.pingou")) != null) {
                hasJX = packageInfo.versionCode;
            }
            jsonObject.put("hasJX", hasJX);

            int hasJXLite = 0;
            if (appContext != null && (packageInfo = AppInfo.getPackageInfo(appContext, "com.jd.jdlite")) != null)
                hasJXLite = packageInfo.versionCode;

            jsonObject.put("hasJXLite", hasJXLite);
            // info is URL-encoded, url is stored as given and scheme goes through ParamEncoder.
            jsonObject.put("info", URLEncoder.encode(info, "utf-8"));
            ExecutorHolder holder = this.executorHolder;
            // The executor is created inside this synchronized method, so only one is ever made,
            // and uploads run one at a time in submission order.
            if (holder.executor==null)
                holder.executor = Executors.newSingleThreadExecutor();
            holder.executor.submit(new ReportUploadTask(jsonObject.toString()));
        } catch (Exception e) {
            // Any failure while building the record drops the event after printing the stack
            // trace.
            e.printStackTrace();
        }

    }

    public static class ReporterHolder {
        /**
         * The JVM creates the shared instance once, when ReporterHolder is first referenced.
         */
        public static final StatisticsReporter instance = new StatisticsReporter();
    }
}
