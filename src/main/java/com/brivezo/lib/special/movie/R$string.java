package com.brivezo.lib.special.movie;

/** The movie library's strings: the same resources as the app's generated R. */
public final class R$string {
	public static final int app_name = com.brivezo.ui.R.string.app_name;
	public static final int msg_upgrade_normal = com.brivezo.ui.R.string.msg_upgrade_normal;
	public static final int msg_no_upgrade_version = com.brivezo.ui.R.string.msg_no_upgrade_version;
}
