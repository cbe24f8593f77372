package com.brivezo.ui;

import com.brivezo.app.ActivityBaseCommonTitle;

/** 影院详情: registered and titled; its content is not part of this app. */
public class ActivityCinemaDetail extends ActivityBaseCommonTitle {
}
