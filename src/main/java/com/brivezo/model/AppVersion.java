/*
 * A plain mutable bean for the server's version data: the version string, whether updating is
 * forced, the download link and the message to show. Every field starts null or false until set.
 */
package com.brivezo.model;

/** The newest app version on the server. */
public class AppVersion {

	private String version;
	private boolean forceUpdate;
	private String downloadLink;
	private String updateMessage;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getDownloadLink() {
		return downloadLink;
	}

	public void setDownloadLink(String downloadLink) {
		this.downloadLink = downloadLink;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}
}
