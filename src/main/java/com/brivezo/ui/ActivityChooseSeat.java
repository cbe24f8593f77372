package com.brivezo.ui;

import com.brivezo.app.ActivityBaseCommonTitle;

/** 选座: registered and titled; its content is not part of this app. */
public class ActivityChooseSeat extends ActivityBaseCommonTitle {
}
