package com.brivezo.widget;

public interface CountDownButton$ICountDownListener {

	/** Called each interval with the seconds left. */
	void onCountDown(long leftSeconds);

	/** The count down is over. */
	void onReset();
}
