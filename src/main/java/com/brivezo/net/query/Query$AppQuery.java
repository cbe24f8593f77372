package com.brivezo.net.query;

import android.content.Context;

import com.brivezo.model.AppVersion;
import com.brivezo.net.wrapper.SimpleRespondListener;

public final class Query$AppQuery {

	private Query$AppQuery() {
	}

	public static void queryVersion(Context context, SimpleRespondListener<AppVersion> listener) {
		BaseQuery.send(context, "app/version", BaseQuery.get(), listener);
	}
}
