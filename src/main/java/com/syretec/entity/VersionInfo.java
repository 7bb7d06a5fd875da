/*
 * The result of the version check: whether an update exists, the version name, the download url
 * and the update notes.
 */
package com.syretec.entity;

/**
 * The result of the version check.
 */
public class VersionInfo {

	private boolean hasUpdate;
	private String version;
	private String down_url;
	private String update_details;

	public VersionInfo(boolean hasUpdate, String version, String down_url,
			String update_details) {
		this.hasUpdate = hasUpdate;
		this.version = version;
		this.down_url = down_url;
		this.update_details = update_details;
	}

	/**
	 * Reports the flag given at construction; nothing here compares version strings.
	 */
	public boolean hasUpdate() {
		return hasUpdate;
	}

	public String getVersionName() {
		return version;
	}

	public String getApkUrl() {
		return down_url;
	}

	public String getUpdateDetails() {
		return update_details;
	}
}
