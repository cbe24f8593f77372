package com.brivezo.cias.pay.ciaswxpay;

public final class R {
}
