package com.brivezo.util;

import android.content.Context;
import android.widget.EditText;

import com.brivezo.payer.payment.EmptyPayment;
import com.brivezo.payer.payment.IPayment;

/**
 * Checks of form fields and payments; a field that fails its check is toasted about.
 */
public final class VerifyUtil {

	private VerifyUtil() {
	}

	private static String text(EditText editText) {
		return editText.getText().toString().trim();
	}

	/** True for a mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneEnable(Context context, EditText phoneEdit) {
		String phone = text(phoneEdit);
		if (phone.isEmpty()) {
			ToastUtil.showShort(context, "请输入手机号");
			return false;
		}
		if (!phone.matches("1\\d{10}")) {
			ToastUtil.showShort(context, "请输入正确的手机号");
			return false;
		}
		return true;
	}

	/** True, with the tip toasted, when the password is empty. */
	public static boolean isPasswordEmpty(Context context, EditText passwordEdit, String tip) {
		if (text(passwordEdit).isEmpty()) {
			ToastUtil.showShort(context, tip);
			return true;
		}
		return false;
	}

	/** True when any of the passwords is shorter than minLength. */
	public static boolean isPasswordLess(Context context, int minLength, EditText... passwordEdits) {
		for (EditText passwordEdit : passwordEdits) {
			if (text(passwordEdit).length() < minLength) {
				ToastUtil.showShort(context, "密码长度不能少于" + minLength + "位");
				return true;
			}
		}
		return false;
	}

	public static boolean isValidcodeEmpty(Context context, EditText validcodeEdit) {
		if (text(validcodeEdit).isEmpty()) {
			ToastUtil.showShort(context, "请输入验证码");
			return true;
		}
		return false;
	}

	/** No payment chosen: null or the empty payment. */
	public static boolean isEmptyPayment(IPayment payment) {
		return payment == null || payment == EmptyPayment.getEmptyPayment();
	}

	/** Both chosen, and the same way to pay. */
	public static boolean isSamePayment(IPayment one, IPayment other) {
		return !isEmptyPayment(one) && !isEmptyPayment(other) && one.getPaymentCode() == other.getPaymentCode();
	}
}
