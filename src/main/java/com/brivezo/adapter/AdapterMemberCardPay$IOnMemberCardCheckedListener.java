package com.brivezo.adapter;

public interface AdapterMemberCardPay$IOnMemberCardCheckedListener {

	/** Another card was checked; read it with getCheckedMemberCard(). */
	void onMemberCardChecked();
}
