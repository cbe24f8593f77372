package com.brivezo.ui;

import com.brivezo.app.ActivityBaseCommonTitle;

/** 绑定会员卡: registered and titled; its content is not part of this app. */
public class ActivityMemberCardBind extends ActivityBaseCommonTitle {
}
