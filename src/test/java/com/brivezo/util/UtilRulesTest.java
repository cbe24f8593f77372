/*
 * Tests two util rules. The phone check accepts eleven digits starting with 1 and shows a toast
 * otherwise. Relative day names cover only today, tomorrow and the day after tomorrow.
 */
package com.brivezo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private boolean phoneAccepted(String phone) {
		EditText edit = new EditText(context);
		edit.setText(phone);
		// The check reads the number from the EditText and shows its own toast on rejection.
		return VerifyUtil.isPhoneEnable(context, edit);
	}

	@Test
	public void phoneMustBeElevenDigitsStartingWithOne() {
		assertTrue(phoneAccepted("13800138000"));
		assertFalse(phoneAccepted("1380013800"));
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(phoneAccepted("23800138000"));
	}

	@Test
	public void relativeDayNamesTodayToTheDayAfterTomorrowOnly() {
		long day = 24L * 60 * 60 * 1000;
		// Formatting the current time as a date and parsing it back gives the start of today's
		// date.
		long today = TimeUtil.parseTime(TimeUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
		assertEquals("今天", TimeUtil.getDateRelativeNow(today));
		// One day plus 1 ms is already within tomorrow.
		assertEquals("明天", TimeUtil.getDateRelativeNow(today + day + 1));
		// Three days minus 1 ms is the last moment of the day after tomorrow, while exactly three
		// days has no name.
		assertEquals("后天", TimeUtil.getDateRelativeNow(today + 3 * day - 1));
		assertEquals("", TimeUtil.getDateRelativeNow(today + 3 * day));
		// Any time before today gets no name.
		assertEquals("", TimeUtil.getDateRelativeNow(today - 1));
	}
}
