/*
 * Bundles an app's name, icon bytes and package name; a TaskBean holds one of these as its app.
 */
package top.valdevo.sign_forgot.bean;

/**
 * app实体
 * */
public class SaveAppBean {

    /**
     * app名字
     */
    private String appName;

    /**
     * app图标
     */
    private byte[] appIcon;

    /**
     * app包名
     * */
    private String packageName;

    @Override
    public String toString() {
        // The label reads AppBean rather than the class name, and the icon array prints in Java's
        // default identity form (type and hash), not its bytes.
        return "AppBean{" +
                "appName='" + appName + '\'' +
                ", appIcon=" + appIcon +
                ", packageName='" + packageName + '\'' +
                '}';
    }

    public SaveAppBean() {

    }

    /**
     * Keeps the caller's array reference rather than a copy, so later edits to that array show
     * through getAppIcon.
     */
    public SaveAppBean(String appName, byte[] appIcon, String packageName) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.packageName = packageName;

    }

	public byte[] getAppIcon() {
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setAppIcon(byte[] appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
