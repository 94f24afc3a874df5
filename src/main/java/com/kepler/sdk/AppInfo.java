/*
 * Collects details about the host app and about installed packages, swallowing every exception so
 * that callers get an empty string, null or unchanged fields instead of an error. getSignatureSha1
 * hashes the app's first signing certificate with SHA-1 and caches the hex text in the ConfigStore
 * preferences under "shasign". getPackageInfo looks up any package by name. loadAppInfo copies the
 * package name and version into the static fields.
 */
package com.kepler.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;

public class AppInfo {
    /**
     * Stays -1 until loadAppInfo has read the package info.
     */
    public static int versionCode = -1;
    public static String versionName;
    public static String packageName;

    public static String appLabel;
    public static String appKey;
    public static String appSign;

    /**
     * Returns the cached value when it is non-empty. Otherwise it reads the signatures, hashes the
     * first one's bytes, hex-encodes the digest, stores the result and returns it. An empty result
     * is never cached, so the next call tries again.
     */
    public static String getSignatureSha1(Context context) {
        try {
            int configVer = ConfigStore.version;
            String appSha1 = ConfigStore.PrefsHolder.instance.getString(context, "shasign");
            if (appSha1 != null && !"".equals(appSha1)) {
                return appSha1;
            }
            Signature[] signatures = null;
            try {
                signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            } catch (Exception | Error e) {
            }
            // Only signatures[0] is hashed; a failed lookup leaves this null and the method ends
            // with the empty string.
            if (signatures != null) {
                byte[] signatureBytes = signatures[0].toByteArray();
                appSha1 = "";
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-1");
                    digest.update(signatureBytes);
                    appSha1 = HashUtils.toHexString(digest.digest());
                } catch (Exception e) {
                }
                // Handles a null hex string, so the empty check below covers both a failed digest
                // and a null conversion.
                if (appSha1 == null) {
                    appSha1 = "";
                }
                if (!"".equals(appSha1)) {
                    ConfigStore.PrefsHolder.instance.putString(context, "shasign", appSha1);
                    return appSha1;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns null for an empty name or a package that is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // The class lock makes concurrent callers query the package manager one at a time.
                synchronized (AppInfo.class) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                    if (packageInfo != null) {
                        return packageInfo;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * Does nothing when the context is null. Any exception stops the method early, so some fields
     * may be set and later ones keep their previous values.
     */
    public static void loadAppInfo(Context context) {
        if (context == null) {
            return;
        }

        try {
            ApplicationInfo applicationInfo = null;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    packageName = packageInfo.packageName;
                    versionCode = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                }
            }

            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.labelRes != 0) {
                    context.getResources().getString(applicationInfo.labelRes);
                } else {
                    CharSequence nonLocalizedLabel = applicationInfo.nonLocalizedLabel;
                    if (nonLocalizedLabel != null) {
                        nonLocalizedLabel.toString();
                    }
                }
            }
        } catch (Exception e) {
        }

    }
}
