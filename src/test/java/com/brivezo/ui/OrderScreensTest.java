package com.brivezo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivezo.Capture;
import com.brivezo.StubServerRule;
import com.brivezo.Waits;
import com.brivezo.model.TicketOrder;
import com.brivezo.net.query.Query$OrderQuery;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void orderListShowsStatusesAndOpensPayOrDetail() {
		stub.login();
		ActivityTicketOrderManager manager = Robolectric.buildActivity(ActivityTicketOrderManager.class).setup().get();
		Waits.until(() -> manager.orderAdapter.getCount() == 5);
		ListView list = manager.orderListView;
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			View row = manager.orderAdapter.getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
		}
		// Newest first: 10001 and 10005 payable, 10002 past 15 minutes, 10003 issued, 10004 cancelled.
		assertEquals(List.of("未支付", "未支付", "已取消", "购票成功", "已取消"), texts);
		String[] opened = {ActivityPayOrder.class.getName(), null, ActivityOrderDetail.class.getName(),
				ActivityOrderDetail.class.getName()};
		for (int i : new int[] {0, 2, 3}) {
			list.performItemClick(manager.orderAdapter.getView(i, null, list), i, i);
			assertEquals(opened[i], shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void issuedOrderDetailShowsTicketNumberCodeAndQr() throws Exception {
		stub.login();
		Capture<TicketOrder> order = new Capture<TicketOrder>() {};
		Query$OrderQuery.detail(RuntimeEnvironment.getApplication(), "10003", order);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetail.class)
				.putExtra("extra_data", order.await());
		ActivityOrderDetail detail = Robolectric.buildActivity(ActivityOrderDetail.class, intent).setup().get();
		ListView list = detail.findViewById(R.id.list_item);
		View header = list.getAdapter().getView(0, null, list);
		TextView ticketNo = header.findViewById(R.id.view_order_num);
		Waits.until(() -> "3100270458".equals(ticketNo.getText().toString()));
		assertEquals("615204", ((TextView) header.findViewById(R.id.view_verify_code)).getText().toString());
		ImageView qr = header.findViewById(R.id.img_qrcode);
		assertEquals(View.VISIBLE, qr.getVisibility());
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		assertEquals("TICKET|10003|3100270458|615204", new QRCodeReader().decode(image).getText());
	}

	@Test
	public void unevenUnitPriceShowsToTwoPlaces() {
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
		assertEquals("33.33元 X 3张 = 100.0元", price.getText().toString());
	}
}
