package com.brivezo.net.query;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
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
import com.brivezo.model.movie.Seat;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.payer.PayResult;
import com.brivezo.payer.payment.IPayment;
import com.brivezo.util.ToastUtil;

import java.util.List;

/** The app's server calls, one nested class a subject. */
public final class Query {
	public static final class AppQuery {

		private AppQuery() {
		}

		public static void queryVersion(Context context, SimpleRespondListener<AppVersion> listener) {
			BaseQuery.send(context, "app/version", BaseQuery.get(), listener);
		}
	}

	public static final class CinemaQuery {

		private CinemaQuery() {
		}

		/** The cinemas of a city. */
		public static void queryCinemas(Context context, String cityId, SimpleRespondListener<List<Cinema>> listener) {
			BaseQuery.send(context, "cinema/list", BaseQuery.get().put("city_id", cityId), listener);
		}

		/** The cinemas of a city that show the movie. */
		public static void queryCinemas(Context context, String cityId, String movieId,
				SimpleRespondListener<List<Cinema>> listener) {
			BaseQuery.send(context, "cinema/list", BaseQuery.get().put("city_id", cityId).put("movie_id", movieId), listener);
		}
	}

	public static final class CouponQuery {

		private CouponQuery() {
		}

		/** Binds a coupon code to the user. */
		public static void bind(Context context, String code, SimpleRespondListener<Coupon> listener) {
			BaseQuery.send(context, "coupon/bind", BaseQuery.post().put("code", code), listener);
		}

		/** The user's bound coupons usable for the order, one page of them. */
		public static void binded(Context context, String orderId, int pageNo, int pageSize,
				SimpleRespondListener<List<Coupon>> listener) {
			BaseQuery.send(context, "coupon/binded", BaseQuery.get().put("order_id", orderId)
					.put("page_no", String.valueOf(pageNo)).put("page_size", String.valueOf(pageSize)), listener);
		}

		/** What is left to pay on the order with the coupons (ids joined by ",") used. */
		public static void checkCoupon(Context context, String codes, String orderId, String planId,
				SimpleRespondListener<CouponValue> listener) {
			BaseQuery.send(context, "coupon/check",
					BaseQuery.get().put("codes", codes).put("order_id", orderId).put("plan_id", planId), listener);
		}
	}

	public static final class MemberQuery {

		private MemberQuery() {
		}

		public static void queryBindedCards(Context context, SimpleRespondListener<List<MemberCard>> listener) {
			BaseQuery.send(context, "member/cards", BaseQuery.get(), listener);
		}

		/** Binds the card to the user; its password must match. */
		public static void bindCard(Context context, String cardNo, String cardPass, SimpleRespondListener<Void> listener) {
			BaseQuery.send(context, "member/bind", BaseQuery.post().put("card_no", cardNo).put("card_pass", cardPass), listener);
		}

		/** What the order costs when paid with the card. */
		public static void queryMemberDiscount(Context context, String cardNo, String cinemaId, String orderId,
				String planId, SimpleRespondListener<MemberDiscount> listener) {
			BaseQuery.send(context, "member/discount", BaseQuery.get().put("card_no", cardNo).put("cinema_id", cinemaId)
					.put("order_id", orderId).put("plan_id", planId), listener);
		}
	}

	public static final class MovieQuery {

		private MovieQuery() {
		}

		/** Movies on show in the city; cached for a few minutes. */
		public static void queryShowingMovies(Context context, String cityId, SimpleRespondListener<List<Movie>> listener) {
			BaseQuery.send(context, "movie/showing", BaseQuery.get().put("city_id", cityId).setCacheAction("movie_showing"), listener);
		}

		/** Movies with showtimes at the cinema of the city; cached for a few minutes. */
		public static void queryShowingMovies(Context context, String cityId, String cinemaId,
				SimpleRespondListener<List<Movie>> listener) {
			BaseQuery.send(context, "movie/showing",
					BaseQuery.get().put("city_id", cityId).put("cinema_id", cinemaId).setCacheAction("movie_showing"), listener);
		}

		/** Movies coming soon; cached for a few minutes. */
		public static void queryComingMovies(Context context, String cityId, SimpleRespondListener<List<Movie>> listener) {
			BaseQuery.send(context, "movie/coming", BaseQuery.get().put("city_id", cityId).setCacheAction("movie_coming"), listener);
		}

		/** The days, "yyyy-MM-dd", on which the cinema shows the movie. */
		public static void queryPlanDate(Context context, String cinemaId, String movieId,
				SimpleRespondListener<List<String>> listener) {
			BaseQuery.send(context, "movie/plandates", BaseQuery.get().put("cinema_id", cinemaId).put("movie_id", movieId), listener);
		}

		/** The movie's showtimes in the cinema on one day. */
		public static void queryPlans(Context context, String cinemaId, String movieId, String date,
				SimpleRespondListener<List<Plan>> listener) {
			BaseQuery.send(context, "movie/plans",
					BaseQuery.get().put("cinema_id", cinemaId).put("movie_id", movieId).put("date", date), listener);
		}

		/** The seats of the showtime's hall, row by row, with those already sold. */
		public static void querySeats(Context context, String planId, SimpleRespondListener<List<Seat>> listener) {
			BaseQuery.send(context, "movie/seats", BaseQuery.get().put("plan_id", planId), listener);
		}
	}

	public static final class OrderQuery {

		private OrderQuery() {
		}

		/** One page of the user's orders, newest first. */
		public static void tickets(Context context, int pageNo, int pageSize, SimpleRespondListener<List<TicketOrder>> listener) {
			BaseQuery.send(context, "order/list", BaseQuery.get().put("page_no", String.valueOf(pageNo))
					.put("page_size", String.valueOf(pageSize)), listener);
		}

		/** Places an unpaid order for the showtime's seats, their names joined by " ". */
		public static void create(Context context, String planId, String seatInfo, SimpleRespondListener<TicketOrder> listener) {
			BaseQuery.send(context, "order/create", BaseQuery.post().put("plan_id", planId).put("seat_info", seatInfo), listener);
		}

		public static void detail(Context context, String orderId, SimpleRespondListener<TicketOrder> listener) {
			BaseQuery.send(context, "order/detail", BaseQuery.get().put("order_id", orderId), listener);
		}

		/** Cancels the order. */
		public static void delete(Context context, String orderId, SimpleRespondListener<Void> listener) {
			BaseQuery.send(context, "order/delete", BaseQuery.post().put("order_id", orderId), listener);
		}

		/**
		 * Confirms the order with the coupons (ids joined by ",") and the payment; the reply carries
		 * the payer's pay data, or the ticket is issued when the coupons cover the order.
		 */
		public static void confirm(Context context, String orderId, String couponIds, IPayment payment,
				SimpleRespondListener<PayResult> listener) {
			BaseQuery.send(context, "order/confirm", BaseQuery.post().put("order_id", orderId).put("coupon_ids", couponIds)
					.put("payment_code", String.valueOf(payment == null ? 0 : payment.getPaymentCode())), listener);
		}

		public static void payByMemberCard(Context context, String orderId, String cardNo, String cardPass,
				SimpleRespondListener<Void> listener) {
			BaseQuery.send(context, "order/paybycard", BaseQuery.post().put("order_id", orderId).put("card_no", cardNo)
					.put("card_pass", cardPass), listener);
		}
	}

	public static final class UserQuery {

		private UserQuery() {
		}

		/**
		 * Logs in with the MD5 of the password. Success keeps the session in UserManager; a failure's
		 * message is toasted. Either way the listener learns the outcome.
		 */
		public static void login(final Context context, String phone, String md5Password,
				final UserManager.IOnLoginListener listener) {
			BaseQuery.send(context, "user/login", BaseQuery.post().put("phone", phone).put("password", md5Password),
					new SimpleRespondListener<JSONObject>() {
						@Override
						public void onSuccess(JSONObject data) {
							UserManager.login(data.getString("sessionId"), data.getString("userName"));
							listener.onLoginFinished(true);
						}

						@Override
						public void onFailure(int errorCode, String errorMessage, HttpResult result) {
							ToastUtil.showShort(context, errorMessage);
							listener.onLoginFinished(false);
						}
					});
		}

		public static void register(Context context, String phone, String md5Password, String validcode,
				SimpleRespondListener<Void> listener) {
			BaseQuery.send(context, "user/register",
					BaseQuery.post().put("phone", phone).put("password", md5Password).put("validcode", validcode), listener);
		}

		public static void resetPassword(Context context, String phone, String md5Password, String validcode,
				SimpleRespondListener<Void> listener) {
			BaseQuery.send(context, "user/resetpassword",
					BaseQuery.post().put("phone", phone).put("password", md5Password).put("validcode", validcode), listener);
		}

		public static void changePassword(Context context, String md5OldPassword, String md5NewPassword,
				SimpleRespondListener<Void> listener) {
			BaseQuery.send(context, "user/changepassword",
					BaseQuery.post().put("old_password", md5OldPassword).put("new_password", md5NewPassword), listener);
		}
	}

	public static final class ValidcodeQuery {

		private ValidcodeQuery() {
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
}
