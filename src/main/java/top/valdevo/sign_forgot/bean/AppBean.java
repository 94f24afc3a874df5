/*
 * Immutable row of the installed-apps list. AppsActivity.loadApps fills one from each launcher
 * entry, with its label, icon and package name.
 */
package top.valdevo.sign_forgot.bean;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用实体（应用列表用）
 */
public class AppBean {

    private final String appName;

    private final Drawable appIcon;

    /**
     * filterApps matches on appName, not on this field.
     */
    private final String packageName;

    public AppBean(String appName, Drawable appIcon, String packageName) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getPackageName() {
        return packageName;
    }
}
