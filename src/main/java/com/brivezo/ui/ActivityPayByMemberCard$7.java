package com.brivezo.ui;

import com.brivezo.model.MemberDiscount;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.NumberUtil;
import com.brivezo.util.Progress;

/**
 * Handles the discount lookup for the checked card. On success the price tag ends as a Double
 * price; on failure it ends as Integer 0.
 */
class ActivityPayByMemberCard$7 extends SimpleRespondListener<MemberDiscount>
{
    final ActivityPayByMemberCard activity;

    ActivityPayByMemberCard$7(ActivityPayByMemberCard activitypaybymembercard)
    {
        activity = activitypaybymembercard;
    }

    @Override
    public void onSuccess(MemberDiscount data)
    {
        Progress.dismissProgress(activity.mContext);
        // A vip price of zero or below means no discount applies, so the full order money is shown
        // and stored instead.
        if(data.getVipPrice() > 0.0D)
        {
            double vipPrice = data.getVipPrice();
            activity.priceText.setText((new StringBuilder()).append(NumberUtil.format2Integer(vipPrice, 2)).append("\u5143").toString());
            activity.priceText.setTag(Double.valueOf(vipPrice));
        } else
        {
            activity.priceText.setText((new StringBuilder()).append(activity.orderExtra.getOrderMoney()).append("\u5143").toString());
            activity.priceText.setTag(Double.valueOf(activity.orderExtra.getOrderMoney()));
        }
        // Pay is enabled only once a price is known. A failed lookup disables it until another
        // card is checked.
        activity.payButton.setEnabled(true);
    }

    @Override
    public void onFailure(int errorCode, String message, HttpResult httpResult)
    {
        Progress.dismissProgress(activity.mContext);
        activity.toastShort(message);
        activity.payButton.setEnabled(false);
        activity.priceText.setText("");
        activity.priceText.setTag(Integer.valueOf(0));
    }
}
