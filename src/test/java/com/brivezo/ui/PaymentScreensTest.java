/*
 * Tests the payment screens under Robolectric against the server held by the rule. It covers
 * coupons, member cards, the Alipay and WeChat paths, the payment wait screen, binding coupons and
 * cards, and leaving the pay screen. Robolectric records started activities instead of launching
 * them, so each next screen is built by hand from the intent the previous screen started. Helpers
 * fetch an order from the server, wrap it as a pay extra, launch a screen, wait for an intent of a
 * given class, and find a list row by the tag of one of its views. Many tests end by reading the
 * order back: status "1" is still unpaid, "4" is paid, "2" is after deletion.
 */
package com.brivezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.Capture;
import com.brivezo.StubServerRule;
import com.brivezo.Waits;
import com.brivezo.cias.pay.wxpayer.WXPayer;
import com.brivezo.model.Coupon;
import com.brivezo.model.MemberCard;
import com.brivezo.model.TicketOrder;
import com.brivezo.model.data.ExtraDataHelper;
import com.brivezo.model.data.PayOrderExtra;
import com.brivezo.net.query.Query;
import com.brivezo.payer.PayResult;
import com.brivezo.payer.PayState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	/**
	 * Every test here acts as a logged-in user, so login runs before each test.
	 */
	@Before
	public void login() {
		stub.login();
	}

	/**
	 * This fetches the server's current copy of the order. It is used both to build extras and to
	 * check afterwards what a payment did to the order.
	 */
	private static TicketOrder order(String id) {
		Capture<TicketOrder> detail = new Capture<TicketOrder>() {};
		Query.OrderQuery.detail(RuntimeEnvironment.getApplication(), id, detail);
		return detail.await();
	}

	private static Intent extra(Class<?> cls, String key, String orderId) {
		// The extra comes from the server's copy of the order, so it carries that order's seats
		// and price as seeded.
		PayOrderExtra extra = ExtraDataHelper.createPayOrderExtra(order(orderId));
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, extra);
	}

	private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		Waits.until(() -> true);
		return activity;
	}

	/** The screen of the class started from the activity, once a request has led to it. */
	private static Intent started(Activity activity, Class<?> cls) {
		// Because getNextStartedActivity removes each intent it returns, intents of other classes
		// started earlier are dropped, and the wait ends at the first intent whose class is cls.
		Intent[] started = new Intent[1];
		Waits.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
				&& cls.getName().equals(started[0].getComponent().getClassName()));
		return started[0];
	}

	/** The row of a list whose view with the id carries a tag that matches. */
	private static View row(ListView list, int id, Predicate<Object> tag) {
		// The wait lasts until the adapter holds at least one row beyond its footers.
		Waits.until(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
		// A ListView creates child views only during layout, so the list is measured and laid out
		// at 480 by 2000 pixels. Rows that would fall below that height are never searched.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View view = list.getChildAt(i).findViewById(id);
			// The tests' predicates cast the tag to the row's model, a Coupon or a MemberCard, and
			// match on its id or number.
			if (view != null && tag.test(view.getTag())) {
				return list.getChildAt(i);
			}
		}
		// Any test that calls row fails here when no laid-out row matches.
		throw new AssertionError("no such row");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The result is null when no alert has been shown yet. The message is a CharSequence, so
		// String.valueOf turns it into comparable text.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	@Test
	public void couponsCoveringOrderPayItAndSuccessShowsTicket() {
		ActivityPayOrder pay = launch(ActivityPayOrder.class, extra(ActivityPayOrder.class, "extra_data", "10001"));
		pay.findViewById(R.id.layout_coupon_entry).performClick();
		// The coupon screen is started for a result. This same request intent is needed later to
		// deliver that result back.
		Intent request = shadowOf(pay).getNextStartedActivityForResult().intent;
		ActivityPayByCoupon coupons = launch(ActivityPayByCoupon.class, request);
		// Choosing coupon CP002 is expected to cover the whole 70.0 of order 10001, which holds
		// two seats.
		row(coupons.listView, R.id.cb_coupon, t -> "CP002".equals(((Coupon) t).getCouponId()))
				.findViewById(R.id.cb_coupon).performClick();
		TextView discount = coupons.findViewById(R.id.tv_discount);
		// The discount text changes only after the coupon choice has been checked, so the test
		// waits for it.
		Waits.until(() -> discount.getText().toString().contains("70.0"));
		coupons.findViewById(R.id.menu_confirm).performClick();
		// Robolectric does not pass results between activities on its own. The coupon screen's
		// code and intent are therefore handed to the pay screen here.
		shadowOf(pay).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		pay.findViewById(R.id.btn_pay).performClick();

		Intent process = started(pay, ActivityPayProcessSuccess.class);
		ActivityPayProcessSuccess waiting = launch(ActivityPayProcessSuccess.class, process);
		// This moves the main looper's clock on by three seconds, so messages posted with delays
		// up to that time run. The success screen is started only after that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent success = started(waiting, ActivityPayOrderSuccess.class);
		ActivityPayOrderSuccess done = launch(ActivityPayOrderSuccess.class, success);
		// The success screen receives the order again, now with status "4".
		assertEquals("4", ((TicketOrder) success.getSerializableExtra("extra_data")).getOrderStatus());
		assertEquals("取票码已发送至手机", text(done, R.id.txt_status));
		assertEquals("星际远航", text(done, R.id.txt_movie_name));
		assertTrue(text(done, R.id.txt_plan_time).endsWith("19:30 英语 IMAX 3D "));
		assertEquals("5排6座 5排7座", text(done, R.id.txt_seat));
	}

	@Test
	public void repeatedChecksKeepOnePollAndCloseTheProgress() {
		ActivityPayProcessSuccess waiting = launch(ActivityPayProcessSuccess.class,
				extra(ActivityPayProcessSuccess.class, "extra_data", "10001"));
		int[] polls = new int[1];
		// Android routes the Handler's send and post calls through sendMessageAtTime, so this
		// override counts every message scheduled on the screen's handler.
		waiting.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				polls[0]++;
				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		};
		// Three checks are started in quick succession, yet only one poll may be queued for all of
		// them.
		for (int i = 0; i < 3; i++) {
			waiting.findViewById(R.id.btn_confirm).performClick();
		}
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog shown by the check must close once the answer arrives.
		Waits.until(() -> !progress.isShowing());
		// Nothing was paid, so the server still holds order 10001 as unpaid.
		assertEquals("1", order("10001").getOrderStatus());
		assertEquals(1, polls[0]);
	}

	private ActivityPayByMemberCard payByCard(String cardNo, String password) {
		return payByCard(extra(ActivityPayByMemberCard.class, "extra_data", "10001"), cardNo, password);
	}

	/**
	 * The helper launches the card screen, types the password into the chosen card's row, selects
	 * that row, waits for the pay button to enable and then pays.
	 */
	private ActivityPayByMemberCard payByCard(Intent intent, String cardNo, String password) {
		ActivityPayByMemberCard pay = launch(ActivityPayByMemberCard.class, intent);
		// The row is found by the card number of the MemberCard kept as the tag of its radio
		// button.
		View row = row(pay.cardList, R.id.rb_card, t -> cardNo.equals(((MemberCard) t).getCardNo()));
		((EditText) row.findViewById(R.id.et_card_pass)).setText(password);
		row.findViewById(R.id.rb_card).performClick();
		Waits.until(() -> pay.findViewById(R.id.btnPay).isEnabled());
		assertEquals("60元", text(pay, R.id.tvPrice));
		pay.findViewById(R.id.btnPay).performClick();
		return pay;
	}

	@Test
	public void memberCardWithEnoughBalancePays() {
		ActivityPayByMemberCard pay = payByCard("8800001", "123456");
		started(pay, ActivityPayProcessSuccess.class);
		// A card with enough balance pays the order in full, and the server's copy moves to "4".
		assertEquals("4", order("10001").getOrderStatus());
	}

	@Test
	public void wrongCardPasswordShowsFailureDialog() {
		payByCard("8800001", "000000");
		Waits.until(() -> "会员卡密码错误".equals(dialogMessage()));
		// The failure dialog's button offers to choose again, and the order stays at "1".
		assertEquals("重新选择", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("1", order("10001").getOrderStatus());
	}

	@Test
	public void orderAgainAfterRefusedCardPaymentFromOrderListClosesSeatScreen() {
		ActivityTicketOrderManager manager = Robolectric.buildActivity(ActivityTicketOrderManager.class).setup().get();
		Waits.until(() -> manager.orderAdapter.getCount() == 5);
		ListView list = manager.orderListView;
		list.performItemClick(manager.orderAdapter.getView(0, null, list), 0, 0);
		ActivityPayOrder order = launch(ActivityPayOrder.class, shadowOf(manager).getNextStartedActivity());
		((ViewGroup) order.findViewById(R.id.layout_payment)).getChildAt(1).performClick();
		order.findViewById(R.id.btn_pay).performClick();
		// Cancelled meanwhile, so the server refuses the payment without its code 622.
		Capture<Void> cancel = new Capture<Void>() {};
		// The order is deleted on the server while the card screen is open, so the card payment
		// that follows is refused.
		Query.OrderQuery.delete(RuntimeEnvironment.getApplication(), "10001", cancel);
		cancel.await();
		ActivityPayByMemberCard pay = payByCard(started(order, ActivityPayByMemberCard.class), "8800001", "123456");
		Waits.until(() -> "订单当前状态不能支付".equals(dialogMessage()));
		// Confirming the refusal starts the seat screen, which is expected to finish itself as
		// soon as it is set up.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ActivityChooseSeat seats = launch(ActivityChooseSeat.class, started(pay, ActivityChooseSeat.class));
		assertTrue(seats.isFinishing());
	}

	@Test
	public void alipayStandInEndsInPayFailure() {
		ActivityPayOrder pay = launch(ActivityPayOrder.class, extra(ActivityPayOrder.class, "extra_data", "10001"));
		((ViewGroup) pay.findViewById(R.id.layout_payment)).getChildAt(0).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		Waits.until(() -> "支付失败".equals(dialogMessage()));
		assertEquals("1", order("10001").getOrderStatus());
	}

	@Test
	public void wxPayerStandInReportsFailure() {
		// Any activity serves as the payer's context; this test only needs one that is running.
		Activity activity = launch(ActivityPayOrderFailure.class, new Intent());
		WXPayer payer = new WXPayer(activity);
		PayState[] state = new PayState[1];
		payer.setOnPayListener((payment, s, message) -> state[0] = s);
		PayResult result = new PayResult();
		// The pay URL is JSON that carries the prepay id.
		result.payUrl = "{\"prepayid\":\"wx1\"}";
		payer.pay(result);
		// WXAPIFactory in this build returns a handle that reports WeChat as not installed and
		// refuses every request. The listener must already have received Failure by the time pay
		// returns.
		assertEquals(PayState.Failure, state[0]);
	}

	@Test
	public void bindingUnknownOrEmptyCouponCode() {
		ActivityPayByCoupon coupons = launch(ActivityPayByCoupon.class,
				extra(ActivityPayByCoupon.class, "extra_order", "10001"));
		// An empty code only shows a toast. The null check on the latest dialog shows that no
		// progress dialog or request was started.
		coupons.findViewById(R.id.btn_bind).performClick();
		assertEquals("请输入优惠券/兑换券", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		((EditText) coupons.findViewById(R.id.etv_coupon_code)).setText("NOPE");
		// An unknown code does go to the server, whose answer comes back as a toast.
		coupons.findViewById(R.id.btn_bind).performClick();
		Waits.until(() -> "无效的券码".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backOnPayOrderDeletesOrder() {
		ActivityPayOrder pay = launch(ActivityPayOrder.class, extra(ActivityPayOrder.class, "extra_data", "10005"));
		// Back asks for confirmation first. Confirming deletes order 10005 on the server, which
		// moves its status to "2", and closes the screen.
		pay.findViewById(R.id.btn_title_back).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(pay::isFinishing);
		assertEquals("2", order("10005").getOrderStatus());
	}

	@Test
	public void boundCardIsListedOnThePayByCardScreen() {
		// The controller is kept so the screen can be paused and resumed later.
		ActivityController<ActivityPayByMemberCard> screen = Robolectric.buildActivity(ActivityPayByMemberCard.class,
				extra(ActivityPayByMemberCard.class, "extra_data", "10001")).setup();
		ActivityPayByMemberCard pay = screen.get();
		// The user has two cards before binding.
		Waits.until(() -> pay.adapter.getCount() == 2);
		pay.findViewById(R.id.bindCardLayout).performClick();
		ActivityMemberCardBind bind = launch(ActivityMemberCardBind.class, started(pay, ActivityMemberCardBind.class));
		View bindButton = bind.findViewById(R.id.btn_bind);
		// An empty card number shows a toast and sends no request.
		bindButton.performClick();
		assertEquals("请输入会员卡号", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.et_card_no)).setText("8800003");
		((EditText) bind.findViewById(R.id.et_card_pass)).setText("000000");
		// The server rejects the wrong password, and the bind screen stays open.
		bindButton.performClick();
		Waits.until(() -> "会员卡密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) bind.findViewById(R.id.et_card_pass)).setText("654321");
		bindButton.performClick();
		Waits.until(bind::isFinishing);

		// Pause and resume lead the card screen to load its list again. The count reaches three,
		// including the new card, only after that.
		screen.pause().resume();
		Waits.until(() -> pay.adapter.getCount() == 3);
		// row throws when no row matches, so this call is the assertion.
		row(pay.cardList, R.id.rb_card, t -> "8800003".equals(((MemberCard) t).getCardNo()));
	}
}
