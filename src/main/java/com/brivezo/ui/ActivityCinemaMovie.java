package com.brivezo.ui;

import com.brivezo.app.ActivityBaseCommonTitle;

/** 影院影片: registered and titled; its content is not part of this app. */
public class ActivityCinemaMovie extends ActivityBaseCommonTitle {
}
