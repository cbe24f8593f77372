/*
 * Relays a payment's end from a callback screen to the paying payer through an app-local
 * broadcast: sendPayFinishStatus posts the state and message, register and unregister tie one
 * receiver to one AbsBasicPayer, and onReceive forwards only while that payer is paying.
 */
package com.brivezo.payer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Carries how a payment ended from a payment app's callback screen to the payer that is paying.
 */
public class PayFinishStatusReceiver extends BroadcastReceiver {

	private static final String ACTION = "com.brivezo.payer.PAY_FINISHED";

	private final AbsBasicPayer payer;

	private PayFinishStatusReceiver(AbsBasicPayer payer) {
		this.payer = payer;
	}

	public static void sendPayFinishStatus(Context context, PayState state, String message) {
		// PayState is an enum, so it travels as a Serializable extra and is read back with
		// getSerializableExtra.
		Intent intent = new Intent(ACTION).putExtra("state", state).putExtra("message", message);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	static PayFinishStatusReceiver register(Context context, AbsBasicPayer payer) {
		PayFinishStatusReceiver receiver = new PayFinishStatusReceiver(payer);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION));
		return receiver;
	}

	static void unregister(Context context, PayFinishStatusReceiver receiver) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Handling the result sets mPaying to false, so a repeated or late broadcast is dropped
		// rather than reported twice.
		if (payer.isPaying()) {
			payer.handlePayFinishedResult((PayState) intent.getSerializableExtra("state"), intent.getStringExtra("message"));
		}
	}
}
