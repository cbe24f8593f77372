package com.brivezo.ui;

import com.brivezo.app.ActivityBaseCommonTitle;

/** 会员卡充值: registered and titled; its content is not part of this app. */
public class ActivityMemberCardCharge extends ActivityBaseCommonTitle {
}
