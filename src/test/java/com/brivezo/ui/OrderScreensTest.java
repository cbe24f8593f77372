/*
 * Tests the ticket-order screens under Robolectric against the server held by the rule: the order
 * list, the order detail and seat choice. Where the server must know the user, a test logs in
 * through the rule. It then builds activities, waits for their asynchronous loads, and reads views
 * or clicks them. The expectations depend on the server's seed orders 10001 to 10005. The last
 * test also depends on seat state that two seat screens of the same plan share through the server,
 * so a change to the seed data moves several assertions at once.
 */
package com.brivezo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.Capture;
import com.brivezo.StubServerRule;
import com.brivezo.Waits;
import com.brivezo.model.Cinema;
import com.brivezo.model.TicketOrder;
import com.brivezo.model.data.ChooseSeatExtra;
import com.brivezo.model.movie.Movie;
import com.brivezo.model.movie.Plan;
import com.brivezo.net.query.Query;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

	/**
	 * JUnit makes a new rule for each test, so the login state and the orders a test changes do
	 * not carry into the next test.
	 */
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void orderListShowsStatusesAndOpensPayOrDetail() {
		// Login comes before the activity is built, so the screen's first load already runs as
		// that user.
		stub.login();
		ActivityTicketOrderManager manager = Robolectric.buildActivity(ActivityTicketOrderManager.class).setup().get();
		// The adapter fills asynchronously. Five is the number of seed orders, and reading rows
		// before this point would see a shorter list.
		Waits.until(() -> manager.orderAdapter.getCount() == 5);
		ListView list = manager.orderListView;
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			// A null convertView makes the adapter inflate and bind a fresh row. That needs no
			// layout, unlike reading the list's on-screen children.
			View row = manager.orderAdapter.getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
		}
		// Newest first: 10001 and 10005 payable, 10002 past 15 minutes, 10003 issued, 10004 cancelled.
		assertEquals(List.of("未支付", "未支付", "已取消", "购票成功", "已取消"), texts);
		// Each entry is the expected target for that row index. Index 1 is never clicked, so its
		// null is never compared. The unpaid row opens the pay screen, while the expired row and
		// the issued row both open the detail screen.
		String[] opened = {ActivityPayOrder.class.getName(), null, ActivityOrderDetail.class.getName(),
				ActivityOrderDetail.class.getName()};
		// getNextStartedActivity removes the intent it returns, so each click's intent is checked
		// right after that click and in click order.
		for (int i : new int[] {0, 2, 3}) {
			list.performItemClick(manager.orderAdapter.getView(i, null, list), i, i);
			assertEquals(opened[i], shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
		}

		// A recycled row bound to an order without a plan keeps nothing of the one before.
		manager.orderAdapter.addData(new TicketOrder());
		// Row 0 is bound first and then passed as the convertView for position 5, the empty order
		// added above. The assertions therefore hold only if binding clears the name and info
		// fields instead of leaving row 0's text in place.
		View recycled = manager.orderAdapter.getView(5, manager.orderAdapter.getView(0, null, list), list);
		assertEquals("", ((TextView) recycled.findViewById(R.id.tv_movie_name)).getText().toString());
		assertEquals("", ((TextView) recycled.findViewById(R.id.tv_movie_info)).getText().toString());
	}

	@Test
	public void issuedOrderDetailShowsTicketNumberCodeAndQr() throws Exception {
		stub.login();
		// The query delivers the detail into this callback, and await holds the test until that
		// answer has arrived.
		Capture<TicketOrder> order = new Capture<TicketOrder>() {};
		Query.OrderQuery.detail(RuntimeEnvironment.getApplication(), "10003", order);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetail.class)
				.putExtra("extra_data", order.await());
		ActivityOrderDetail detail = Robolectric.buildActivity(ActivityOrderDetail.class, intent).setup().get();
		ListView list = detail.findViewById(R.id.list_item);
		// The header is position 0 of the adapter. The ticket number, verify code and QR image are
		// all read from this one view.
		View header = list.getAdapter().getView(0, null, list);
		TextView ticketNo = header.findViewById(R.id.view_order_num);
		// The ticket number appears only after setup, so the test waits for it before it reads the
		// code and the image.
		Waits.until(() -> "3100270458".equals(ticketNo.getText().toString()));
		assertEquals("615204", ((TextView) header.findViewById(R.id.view_verify_code)).getText().toString());
		ImageView qr = header.findViewById(R.id.img_qrcode);
		assertEquals(View.VISIBLE, qr.getVisibility());
		// The shown bitmap's ARGB pixels are handed to ZXing's QR reader. The test therefore
		// checks the encoded content, which is order id, ticket number and verify code separated
		// by pipes, and not just that an image is present.
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		assertEquals("TICKET|10003|3100270458|615204", new QRCodeReader().decode(image).getText());
	}

	@Test
	public void unevenUnitPriceShowsToTwoPlaces() {
		// The order is built locally with no server call, so this test needs no login.
		TicketOrder order = new TicketOrder();
		order.setOrderId("10003");
		order.setOrderStatus("4");
		order.setCount(3);
		order.setAgio(100.0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetail.class)
				.putExtra("extra_data", order);
		ActivityOrderDetail detail = Robolectric.buildActivity(ActivityOrderDetail.class, intent).setup().get();
		ListView list = detail.findViewById(R.id.list_item);
		TextView price = list.getAdapter().getView(0, null, list).findViewById(R.id.view_price);
		// 100.0 / 3 = 33.333… is shown as 33.33 for the unit price, while the total stays 100.0 as
		// set, not 3 × 33.33 = 99.99.
		assertEquals("33.33元 X 3张 = 100.0元", price.getText().toString());
	}

	/** The seat's view: row r's line starts with its number, then columns 1 on. */
	private static View seat(ActivityChooseSeat screen, int row, int column) {
		return ((ViewGroup) screen.seatsLayout.getChildAt(row - 1)).getChildAt(column);
	}

	@Test
	public void chosenSeatsBecomeAnUnpaidOrderOnThePayScreenAndAreSoldThen() {
		Plan plan = new Plan();
		plan.setPlanId("5001");
		plan.setHallName("1号厅");
		plan.setPrice(35.0);
		Movie movie = new Movie();
		movie.setMovieName("星际远航");
		Cinema cinema = new Cinema();
		cinema.setCinemaName("星光影城(王府井店)");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChooseSeat.class)
				.putExtra("extra_data", new ChooseSeatExtra(movie, cinema, plan));
		// Both screens show the same plan. The first books seats, and the second still shows the
		// seat map it loaded before that booking.
		ActivityChooseSeat first = Robolectric.buildActivity(ActivityChooseSeat.class, intent).setup().get();
		ActivityChooseSeat second = Robolectric.buildActivity(ActivityChooseSeat.class, intent).setup().get();
		// Plan 5001 has eight seat rows on the server. Both maps must be fully built before any
		// seat is touched.
		Waits.until(() -> first.seatsLayout.getChildCount() == 8 && second.seatsLayout.getChildCount() == 8);
		// Seed order 10001, unpaid and payable, holds 5排6座 of this plan.
		assertFalse(seat(first, 5, 6).isEnabled());

		View confirm = first.findViewById(R.id.btn_confirm);
		// With no seat chosen, confirm only shows a toast and starts nothing.
		confirm.performClick();
		assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());
		seat(first, 3, 4).performClick();
		seat(first, 3, 5).performClick();
		// Two seats at the plan price of 35.0 give 70.0.
		assertEquals("总价：70.0元", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
		confirm.performClick();
		// The user is not logged in yet, so confirm opens login instead of placing the order. The
		// order is placed only after the login below.
		assertEquals(ActivityLogin.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		stub.login();
		confirm.performClick();
		Intent[] started = new Intent[1];
		// The order request answers asynchronously. The array lets the lambda keep the intent it
		// polled, because getNextStartedActivity hands each intent out only once.
		Waits.until(() -> (started[0] = shadowOf(first).getNextStartedActivity()) != null);
		ActivityPayOrder pay = Robolectric.buildActivity(ActivityPayOrder.class, started[0]).setup().get();
		// The pay screen shows the hall name first, then each chosen seat, joined by spaces.
		assertEquals("1号厅 3排4座 3排5座", ((TextView) pay.findViewById(R.id.txt_seat)).getText().toString());

		// The second screen loaded its map before the first screen's order, so 3排5座 can still be
		// chosen there. Only the server refuses it on confirm, naming the seat in the toast.
		seat(second, 3, 5).performClick();
		second.findViewById(R.id.btn_confirm).performClick();
		Waits.until(() -> "座位 3排5座 已售出，请重新选座".equals(ShadowToast.getTextOfLatestToast()));
	}
}
