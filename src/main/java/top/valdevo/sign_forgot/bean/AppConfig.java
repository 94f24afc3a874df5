/*
 * Carries one app configuration record of version, download, ad and store-check values as plain
 * fields with getters and setters, and its thirteen fields match VersionInfo field for field. The
 * times and the version code are held as strings and are never parsed here. Nothing is validated,
 * so every value is exactly what a caller or a deserializer put in.
 */
package top.valdevo.sign_forgot.bean;

/**
 * 应用配置
 */
public class AppConfig {

   /**
    * Fields keep Java defaults until set: null for strings, 0 for id, false for every flag.
    */
   private String createTime;
   private String updateTime;
   private int id;
   private String versionInfo;
   private String downloadUrl;
   private String versionCode;
   private String adUrl;
   private boolean forceUpdate;
   private boolean appStoreCheck;
   private boolean showAd;
   private boolean huaweiStoreCheck;
   private boolean tencentStoreCheck;
   private boolean googlePlayCheck;

    /**
     * Sets only the version code, ad URL and ad flag. The other ten fields stay at their defaults,
     * so isForceUpdate returns false and getDownloadUrl returns null.
     */
    public AppConfig(String url,String versionCode,boolean show){
        this.versionCode=versionCode;
        this.adUrl=url;
        this.showAd=show;
    }

   /**
    * The no-argument form leaves every field at its default, for callers that fill the object
    * through setters.
    */
   public AppConfig() {

   }

	public String getAdUrl() {
		return adUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getId() {
		return id;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionInfo() {
		return versionInfo;
	}

	public boolean isAppStoreCheck() {
		return appStoreCheck;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public boolean isGooglePlayCheck() {
		return googlePlayCheck;
	}

	public boolean isHuaweiStoreCheck() {
		return huaweiStoreCheck;
	}

	public boolean isShowAd() {
		return showAd;
	}

	public boolean isTencentStoreCheck() {
		return tencentStoreCheck;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public void setAppStoreCheck(boolean appStoreCheck) {
		this.appStoreCheck = appStoreCheck;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setGooglePlayCheck(boolean googlePlayCheck) {
		this.googlePlayCheck = googlePlayCheck;
	}

	public void setHuaweiStoreCheck(boolean huaweiStoreCheck) {
		this.huaweiStoreCheck = huaweiStoreCheck;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setShowAd(boolean showAd) {
		this.showAd = showAd;
	}

	public void setTencentStoreCheck(boolean tencentStoreCheck) {
		this.tencentStoreCheck = tencentStoreCheck;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	@Override
	public String toString() {
		// Prints all thirteen fields in declaration order with string values quoted, so an unset
		// string shows as createTime='null'.
		return "AppConfig{" + "createTime='" + createTime + '\'' + ", updateTime='" + updateTime + '\'' + ", id=" + id + ", versionInfo='" + versionInfo + '\'' + ", downloadUrl='" + downloadUrl + '\'' + ", versionCode='" + versionCode + '\'' + ", adUrl='" + adUrl + '\'' + ", forceUpdate=" + forceUpdate + ", appStoreCheck=" + appStoreCheck + ", showAd=" + showAd + ", huaweiStoreCheck=" + huaweiStoreCheck + ", tencentStoreCheck=" + tencentStoreCheck + ", googlePlayCheck=" + googlePlayCheck + '}';
	}
}
