package com.brivezo.cias.pay.ciaswxpay;

public final class R$string {
    public static final int app_name = 2131099701;
}
