package com.brivezo.net.query;

import android.content.Context;

import com.brivezo.model.MemberCard;
import com.brivezo.model.MemberDiscount;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

public final class Query$MemberQuery {

	private Query$MemberQuery() {
	}

	public static void queryBindedCards(Context context, SimpleRespondListener<List<MemberCard>> listener) {
		BaseQuery.send(context, "member/cards", BaseQuery.get(), listener);
	}

	/** Binds the card to the user; its password must match. */
	public static void bindCard(Context context, String cardNo, String cardPass, SimpleRespondListener<Void> listener) {
		BaseQuery.send(context, "member/bind", BaseQuery.post().put("card_no", cardNo).put("card_pass", cardPass), listener);
	}

	/** What the order costs when paid with the card. */
	public static void queryMemberDiscount(Context context, String cardNo, String cinemaId, String orderId,
			String planId, SimpleRespondListener<MemberDiscount> listener) {
		BaseQuery.send(context, "member/discount", BaseQuery.get().put("card_no", cardNo).put("cinema_id", cinemaId)
				.put("order_id", orderId).put("plan_id", planId), listener);
	}
}
