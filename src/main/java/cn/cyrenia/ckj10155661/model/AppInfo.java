/*
 * Plain holder for release fields from the version answer; MainHandler treats a non-empty appCode
 * as an available update and passes the object to UpdateHelper.showUpdateDialog.
 */
package cn.cyrenia.ckj10155661.model;

/**
 * Release info of the app (VersionHandler): appId = devTime, appName = enforce ("1" = forced),
 * appCode = id, appIcon = type, appUrl = version, appDesc = versionDes.
 */
public final class AppInfo {

	private String appId;
	private String appName;
	private String appCode;
	private String appIcon;
	private String appUrl;
	private String appDesc;

	/**
	 * appId and appIcon can be set but have no getters here, so nothing reads them through this
	 * class.
	 */
	public final void setAppId(String appId) {
		this.appId = appId;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getAppCode() {
		return appCode;
	}

	public final void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public final void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public final String getAppUrl() {
		return appUrl;
	}

	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public final String getAppDesc() {
		return appDesc;
	}

	public final void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

}
