/*
 * Holds one version record as plain fields with getters and setters: update and download details,
 * an ad URL with its show flag, and per-store check flags. It has the same thirteen fields and
 * toString layout as AppConfig but only a no-argument constructor, so every value arrives through
 * setters or a deserializer. The version code and times are kept as strings and never parsed here.
 */
package top.valdevo.sign_forgot.bean;

/**
 * 版本信息
 */
public class VersionInfo {

   /**
    * Until set, strings are null, id is 0 and all six flags are false.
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
    * Leaves every field at its default.
    */
   public VersionInfo() {
      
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
		// one shows as 'null'.
		return "VersionInfo{" + "createTime='" + createTime + '\'' + ", updateTime='" + updateTime + '\'' + ", id=" + id + ", versionInfo='" + versionInfo + '\'' + ", downloadUrl='" + downloadUrl + '\'' + ", versionCode='" + versionCode + '\'' + ", adUrl='" + adUrl + '\'' + ", forceUpdate=" + forceUpdate + ", appStoreCheck=" + appStoreCheck + ", showAd=" + showAd + ", huaweiStoreCheck=" + huaweiStoreCheck + ", tencentStoreCheck=" + tencentStoreCheck + ", googlePlayCheck=" + googlePlayCheck + '}';
	}
}
