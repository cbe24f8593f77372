package com.brivezo.ui;

import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.model.MemberCard;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

/**
 * Handles the bound-card query. A failure is passed on as a null list, so it is shown the same way
 * as an empty result.
 */
class ActivityPayByMemberCard$2 extends SimpleRespondListener<List<MemberCard>>
{
    final ActivityPayByMemberCard card;

    ActivityPayByMemberCard$2(ActivityPayByMemberCard activitypaybymembercard)
    {
        card = activitypaybymembercard;
    }

    @Override
    public void onSuccess(List<MemberCard> data)
    {
        updateCardList(data);
    }

    @Override
    public void onFailure(int errorCode, String message, HttpResult httpResult)
    {
        updateCardList(null);
    }

    private void updateCardList(List<MemberCard> list)
    {
        ListViewHelper.handleResult(card.mContext, card.cardList, card.adapter, list);
        // 0 is View.VISIBLE and 8 is View.GONE. The title-bar action is shown only when at least
        // one card is bound.
        if (card.adapter.isEmpty())
        {
            card.emptyTip.setVisibility(0);
            card.layTitleBar.hideActionButton();
        } else
        {
            card.emptyTip.setVisibility(8);
            card.layTitleBar.showActionButton();
        }
    }
}
