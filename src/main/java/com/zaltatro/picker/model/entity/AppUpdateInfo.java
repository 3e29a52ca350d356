/*
 * Carries the details of an app update: package size, download URL, md5 string, new version code
 * and name, description, and force and update flags. Only size, URL, version name and description
 * have getters.
 */
package com.zaltatro.picker.model.entity;

@SuppressWarnings("unused")
public class AppUpdateInfo {

	private int apkSize;
	private String apkUrl;
	private boolean forceUpdate;
	private boolean isUpdate;
	private String md5;
	private long newVersionCode;
	private String newVersionName;
	private String updateDescription;

	public int getApkSize() {
		return apkSize;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public String getNewVersionName() {
		return newVersionName;
	}

	public String getUpdateDescription() {
		return updateDescription;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
