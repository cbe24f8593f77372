package com.brivezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

/**
 * A button that counts down after a validation code is requested for a phone. The count down of a
 * phone goes on across screens until it ends.
 */
public class CountDownButton extends Button {

	private static final Map<String, Long> endTimes = new HashMap<>();

	private long totalMillis = 60 * 1000;
	private long intervalMillis = 1000;
	private long endTime;
	private ICountDownListener listener;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			update();
		}
	};

	public CountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void settingCountDown(long totalSeconds, long intervalSeconds) {
		totalMillis = totalSeconds * 1000;
		intervalMillis = intervalSeconds * 1000;
	}

	public void setICountDownListener(ICountDownListener listener) {
		this.listener = listener;
	}

	/** Starts counting down for the phone. */
	public void countDown(String phone) {
		endTime = System.currentTimeMillis() + totalMillis;
		endTimes.put(phone, endTime);
		update();
	}

	/** True, and shows the count down again, while the phone's count down is still running. */
	public boolean checkCountDownContinued(String phone) {
		Long end = endTimes.get(phone);
		if (end == null || end <= System.currentTimeMillis()) {
			return false;
		}
		endTime = end;
		update();
		return true;
	}

	private void update() {
		removeCallbacks(tick);
		long left = endTime - System.currentTimeMillis();
		if (left > 0) {
			listener.onCountDown((left + 999) / 1000);
			postDelayed(tick, intervalMillis);
		} else {
			listener.onReset();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	public interface ICountDownListener {

		/** Called each interval with the seconds left. */
		void onCountDown(long leftSeconds);

		/** The count down is over. */
		void onReset();
	}
}
