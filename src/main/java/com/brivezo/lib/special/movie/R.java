package com.brivezo.lib.special.movie;

/** The movie library's resource ids: the same resources as the app's generated R. */
public final class R {
	/** The movie library's view ids: the same resources as the app's generated R. */
	public static final class id {
		public static final int video_view = com.brivezo.ui.R.id.video_view;
		public static final int lay_progress = com.brivezo.ui.R.id.lay_progress;
	}

	/** The movie library's layouts: the same resources as the app's generated R. */
	public static final class layout {
		public static final int lib_cias_activity_video_player = com.brivezo.ui.R.layout.lib_cias_activity_video_player;
	}

	/** The movie library's strings: the same resources as the app's generated R. */
	public static final class string {
		public static final int app_name = com.brivezo.ui.R.string.app_name;
		public static final int msg_upgrade_normal = com.brivezo.ui.R.string.msg_upgrade_normal;
		public static final int msg_no_upgrade_version = com.brivezo.ui.R.string.msg_no_upgrade_version;
	}
}
