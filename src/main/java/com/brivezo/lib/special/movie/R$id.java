package com.brivezo.lib.special.movie;

/** The movie library's view ids: the same resources as the app's generated R. */
public final class R$id {
	public static final int video_view = com.brivezo.ui.R.id.video_view;
	public static final int lay_progress = com.brivezo.ui.R.id.lay_progress;
}
