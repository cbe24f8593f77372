package com.brivezo.ui;

import com.brivezo.app.ActivityBaseCommonTitle;

/** 会员卡详情: registered and titled; its content is not part of this app. */
public class ActivityMemberCardDetail extends ActivityBaseCommonTitle {
}
