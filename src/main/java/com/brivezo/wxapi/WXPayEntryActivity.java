package com.brivezo.wxapi;

import com.brivezo.cias.pay.wxpayer.WXPayEntryBaseActivity;

/** The screen WeChat opens with the pay result; WeChat looks for it under this name. */
public class WXPayEntryActivity extends WXPayEntryBaseActivity {
}
