package com.brivezo.net.query;

import android.content.Context;

import com.brivezo.net.wrapper.SimpleRespondListener;

public final class Query$ValidcodeQuery {

	private Query$ValidcodeQuery() {
	}

	/** Asks the server to text a validation code for registering the phone. */
	public static void registerValidcode(Context context, String phone, SimpleRespondListener<Void> listener) {
		BaseQuery.send(context, "validcode/register", BaseQuery.post().put("phone", phone), listener);
	}

	/** Asks the server to text a validation code for resetting the phone's password. */
	public static void resetValidcode(Context context, String phone, SimpleRespondListener<Void> listener) {
		BaseQuery.send(context, "validcode/reset", BaseQuery.post().put("phone", phone), listener);
	}
}
