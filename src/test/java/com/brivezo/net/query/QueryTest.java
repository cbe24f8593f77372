/*
 * Exercises the Query groups for app, cinema, movie, validcode, user, coupon, member and order
 * against a stub server rule. Capture listeners return the reply data from await, or the failure
 * code from awaitFailure. The user test chains register, login, password change and reset, so each
 * step relies on the state the stub kept from the step before. The coupon, member and order tests
 * log in through the rule first.
 */
package com.brivezo.net.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivezo.Capture;
import com.brivezo.StubServerRule;
import com.brivezo.Waits;
import com.brivezo.core.UserManager;
import com.brivezo.model.AppVersion;
import com.brivezo.model.Cinema;
import com.brivezo.model.Coupon;
import com.brivezo.model.CouponValue;
import com.brivezo.model.MemberCard;
import com.brivezo.model.MemberDiscount;
import com.brivezo.model.TicketOrder;
import com.brivezo.model.movie.Movie;
import com.brivezo.model.movie.Plan;
import com.brivezo.payer.PayResult;
import com.brivezo.payer.payment.IPayment;
import com.brivezo.util.MD5;
import com.brivezo.util.ParseUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Minimal payment passed to OrderQuery.confirm. With it, the reply is expected to carry a pay
	 * URL that names the order.
	 */
	private static final IPayment ALIPAY = new IPayment() {
		@Override
		public String getPaymentName() {
			return "AliPay";
		}

		@Override
		public int getPaymentCode() {
			return 8;
		}
	};

	private static List<String> ids(List<Cinema> cinemas) {
		List<String> ids = new ArrayList<>();
		for (Cinema cinema : cinemas) {
			ids.add(cinema.getCinemaId());
		}
		return ids;
	}

	@Test
	public void appCinemaAndMovieQueries() {
		Capture<AppVersion> version = new Capture<AppVersion>() {};
		Query.AppQuery.queryVersion(context, version);
		assertEquals("2.0", version.await().getVersion());

		Capture<List<Cinema>> cinemas = new Capture<List<Cinema>>() {};
		Query.CinemaQuery.queryCinemas(context, "1", cinemas);
		assertEquals(List.of("101", "102", "103"), ids(cinemas.await()));
		Capture<List<Cinema>> forMovie = new Capture<List<Cinema>>() {};
		// Passing a movie id narrows the city's three cinemas to those listed for that movie, here
		// only 102.
		Query.CinemaQuery.queryCinemas(context, "1", "1003", forMovie);
		assertEquals(List.of("102"), ids(forMovie.await()));

		Capture<List<Movie>> showing = new Capture<List<Movie>>() {};
		Query.MovieQuery.queryShowingMovies(context, "1", showing);
		assertEquals(3, showing.await().size());
		Capture<List<Movie>> coming = new Capture<List<Movie>>() {};
		Query.MovieQuery.queryComingMovies(context, "1", coming);
		assertEquals("1004", coming.await().get(0).getMovieId());

		Capture<List<String>> dates = new Capture<List<String>>() {};
		Query.MovieQuery.queryPlanDate(context, "101", "1001", dates);
		assertEquals(3, dates.await().size());
		Capture<List<Plan>> plans = new Capture<List<Plan>>() {};
		// Uses the first date returned by the previous query, so the two calls must run in this
		// order.
		Query.MovieQuery.queryPlans(context, "101", "1001", dates.data.get(0), plans);
		assertEquals("5001", plans.await().get(0).getPlanId());
		assertEquals(35.0, plans.data.get(0).getPrice(), 0);
	}

	@Test
	public void userAndValidcodeQueries() {
		String phone = "13700137000";
		Capture<Void> code = new Capture<Void>() {};
		Query.ValidcodeQuery.registerValidcode(context, phone, code);
		code.await();
		Capture<Void> wrongCode = new Capture<Void>() {};
		// A code the stub never issued must fail with status 1 before the real registration is
		// tried.
		Query.UserQuery.register(context, phone, MD5.makeMd5("abcdef"), "000000", wrongCode);
		assertEquals(1, wrongCode.awaitFailure());
		Capture<Void> register = new Capture<Void>() {};
		// issuedCode reads back the code the stub generated for this phone during
		// registerValidcode.
		Query.UserQuery.register(context, phone, MD5.makeMd5("abcdef"), stub.server.issuedCode(phone), register);
		register.await();

		// Array slots let the lambdas below record results, since they cannot assign to local
		// variables.
		boolean[] outcome = new boolean[2];
		// This listener only flags that a reply came, whatever its outcome. The check after the
		// wait then confirms that a wrong-password login left the user logged out.
		Query.UserQuery.login(context, phone, MD5.makeMd5("wrong1"), success -> outcome[0] = true);
		Waits.until(() -> outcome[0]);
		assertFalse(UserManager.isLogin());
		// Here the flag is the success value itself, so the wait ends only on a successful login.
		Query.UserQuery.login(context, phone, MD5.makeMd5("abcdef"), success -> outcome[1] = success);
		Waits.until(() -> outcome[1]);
		assertEquals(phone, UserManager.getUserName());

		Capture<Void> change = new Capture<Void>() {};
		// Needs the session from the login above, and the old password is the one just registered.
		Query.UserQuery.changePassword(context, MD5.makeMd5("abcdef"), MD5.makeMd5("ghijkl"), change);
		change.await();

		Capture<Void> resetCode = new Capture<Void>() {};
		Query.ValidcodeQuery.resetValidcode(context, phone, resetCode);
		resetCode.await();
		Capture<Void> reset = new Capture<Void>() {};
		// Resetting needs a freshly issued code. Logging out and then logging in with the new
		// password proves the stub stored it.
		Query.UserQuery.resetPassword(context, phone, MD5.makeMd5("mnopqr"), stub.server.issuedCode(phone), reset);
		reset.await();
		UserManager.logout();
		Query.UserQuery.login(context, phone, MD5.makeMd5("mnopqr"), success -> {
		});
		Waits.until(UserManager::isLogin);
	}

	@Test
	public void couponQueries() {
		// These queries act for a logged-in user, so the rule signs one in first.
		stub.login();
		Capture<Coupon> unknown = new Capture<Coupon>() {};
		Query.CouponQuery.bind(context, "NOSUCHCODE", unknown);
		unknown.awaitFailure();
		assertEquals("无效的券码", unknown.message);

		Capture<Coupon> bind = new Capture<Coupon>() {};
		Query.CouponQuery.bind(context, "CODE2024A", bind);
		assertEquals(30.0, bind.await().getValue(), 0);
		Capture<List<Coupon>> bound = new Capture<List<Coupon>>() {};
		Query.CouponQuery.binded(context, "10001", 1, 10, bound);
		assertEquals(3, bound.await().size());

		Capture<CouponValue> check = new Capture<CouponValue>() {};
		// Several coupon ids are sent together as one comma-separated string.
		Query.CouponQuery.checkCoupon(context, "CP001,CODE2024A", "10001", "5001", check);
		assertEquals(20.0, check.await().getOrderValue(), 0);
	}

	@Test
	public void memberQueries() {
		stub.login();
		Capture<List<MemberCard>> cards = new Capture<List<MemberCard>>() {};
		Query.MemberQuery.queryBindedCards(context, cards);
		assertEquals("8800001", cards.await().get(0).getCardNo());
		Capture<MemberDiscount> discount = new Capture<MemberDiscount>() {};
		Query.MemberQuery.queryMemberDiscount(context, "8800001", "101", "10001", "5001", discount);
		assertEquals(60.0, discount.await().getVipPrice(), 0);
	}

	@Test
	public void orderQueries() {
		stub.login();
		Capture<List<TicketOrder>> orders = new Capture<List<TicketOrder>>() {};
		Query.OrderQuery.tickets(context, 1, 10, orders);
		assertEquals("10001", orders.await().get(0).getOrderId());
		// The order's plan, and the movie inside it, are parsed as nested objects.
		assertEquals("1001", orders.data.get(0).getPlan().getMovie().getMovieId());

		Capture<Void> wrongPass = new Capture<Void>() {};
		Query.OrderQuery.payByMemberCard(context, "10001", "8800001", "000000", wrongPass);
		// A wrong card password fails with status 2, and the reply data carries a separate
		// errorCode field, which is checked next.
		assertEquals(2, wrongPass.awaitFailure());
		assertEquals(622, ParseUtil.parseInt(ParseUtil.parseJSONObject(wrongPass.result.getData()), "errorCode"));
		Capture<Void> lowBalance = new Capture<Void>() {};
		Query.OrderQuery.payByMemberCard(context, "10001", "8800002", "123456", lowBalance);
		assertEquals(2, lowBalance.awaitFailure());
		Capture<Void> paid = new Capture<Void>() {};
		Query.OrderQuery.payByMemberCard(context, "10001", "8800001", "123456", paid);
		paid.await();
		Capture<TicketOrder> detail = new Capture<TicketOrder>() {};
		Query.OrderQuery.detail(context, "10001", detail);
		// After payment the stub reports status 4 for the order, along with a QR code containing
		// the ticket number.
		assertEquals("4", detail.await().getOrderStatus());
		assertTrue(detail.data.getQrCode().contains(detail.data.getTicketNo()));

		Capture<PayResult> alipay = new Capture<PayResult>() {};
		Query.OrderQuery.confirm(context, "10005", "", ALIPAY, alipay);
		assertTrue(alipay.await().payUrl.contains("out_trade_no=10005"));
		Capture<PayResult> byCoupon = new Capture<PayResult>() {};
		// With a coupon and no payment method, confirm is expected to succeed, and the detail
		// after it shows the same status 4 as a paid order.
		Query.OrderQuery.confirm(context, "10005", "CP002", null, byCoupon);
		byCoupon.await();
		Capture<TicketOrder> issued = new Capture<TicketOrder>() {};
		Query.OrderQuery.detail(context, "10005", issued);
		assertEquals("4", issued.await().getOrderStatus());

		Capture<Void> delete = new Capture<Void>() {};
		Query.OrderQuery.delete(context, "10002", delete);
		delete.await();
		Capture<TicketOrder> cancelled = new Capture<TicketOrder>() {};
		// A deleted order can still be fetched, now with status 2.
		Query.OrderQuery.detail(context, "10002", cancelled);
		assertEquals("2", cancelled.await().getOrderStatus());
	}
}
