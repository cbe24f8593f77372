package com.brivezo.lib.special.movie;

/** The movie library's layouts: the same resources as the app's generated R. */
public final class R$layout {
	public static final int lib_cias_activity_video_player = com.brivezo.ui.R.layout.lib_cias_activity_video_player;
}
