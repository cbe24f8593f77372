package com.brivezo.downloader;

import java.io.Serializable;

/** What DownloadService is to fetch: the link, the name it is saved under, and its icons. */
public class Downloader implements Serializable {

	private static final long serialVersionUID = 1L;

	public String downloadUrl;
	public String name;
	public int largeIcon;
	public int smallIcon;
	/** Ask the package installer for the file once it is downloaded. */
	public boolean installDirectly;
}
