/*
 * Shows one ticket order inside a pull-to-refresh list whose visible content is a header holding
 * the order fields. onResume reads the order from the intent and renders it at once with
 * showOrder, then queries the server for fresh details. On success the returned order replaces the
 * field and is rendered again. Either outcome ends the refresh spinner. Pulling down repeats the
 * query, and loadMore does nothing. showOrder derives the status message, QR visibility, show-time
 * line, price line and ticket-info visibility from whatever order is current.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.PRListView;
import com.brivezo.model.Cinema;
import com.brivezo.model.TicketOrder;
import com.brivezo.model.movie.Movie;
import com.brivezo.model.movie.Plan;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.QRUtil;
import com.brivezo.util.TimeUtil;
import com.brivezo.widget.adapter.EmptyAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 订单详情页面<br>
 * 
 * 展示订单状态、影片场次、价格及取票信息，可下拉刷新。
 */
public class ActivityOrderDetail extends ActivityBaseCommonTitle implements IOnRefreshListener {

	/**
	 * Replaced by each successful detail query; showOrder always renders from this field.
	 */
	TicketOrder order;
	PRListView listView;
	
	// Header
	private TextView messageText;
	private ImageView qrCodeImage;
	private TextView channelOrderIdText;
	private TextView movieNameText;
	private TextView cinemaNameText;
	private TextView showTimeText;
	private TextView hallSeatText;
	private TextView priceText;
	private TextView mobileText;
	private View ticketInfoLayout;
	private TextView ticketNoText;
	private TextView validCodeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetai);
		listView = (PRListView) findViewById(R.id.list_item);
		
		View headerView = View.inflate(mContext, R.layout.view_orderdetail_header, null);
		messageText = (TextView) headerView.findViewById(R.id.tv_messages);
		qrCodeImage = (ImageView) headerView.findViewById(R.id.img_qrcode);
		channelOrderIdText = (TextView) headerView.findViewById(R.id.view_channel_order_id);
		movieNameText = (TextView) headerView.findViewById(R.id.view_movie_name);
		cinemaNameText = (TextView) headerView.findViewById(R.id.view_cinema_name);
		showTimeText = (TextView) headerView.findViewById(R.id.view_show_time);
		hallSeatText = (TextView) headerView.findViewById(R.id.view_hall_seats);
		priceText = (TextView) headerView.findViewById(R.id.view_price);
		mobileText = (TextView) headerView.findViewById(R.id.view_mobile);
		ticketInfoLayout = headerView.findViewById(R.id.layout_ticket_info);
		ticketNoText = (TextView) headerView.findViewById(R.id.view_order_num);
		validCodeText = (TextView) headerView.findViewById(R.id.view_verify_code);
		
		// All order views live in this header, which is added before the adapter is set.
		listView.addHeaderView(headerView);
		listView.setAdapter(new EmptyAdapter(mContext));
		listView.setIOnRefreshListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The intent copy is re-read on every resume, so a previously refreshed order is shown
		// stale until the new query returns.
		order = (TicketOrder) getIntent().getSerializableExtra("extra_data");
		showOrder();
		sendQueryOrderDetail();
	}
	
	/**
	 * 展示订单
	 */
	final void showOrder(){
		String orderMessage = order.getOrderMessage();
		String orderStatus = order.getOrderStatus();
		// Status "3" shows a wait-then-refresh hint, "4" shows the server's own message and "2"
		// shows cancelled. Any other value, null included, shows the failure text.
		if ("3".equals(orderStatus)) {
			messageText.setText("您已成功支付，请耐心等待后台处理您的订单，稍后下拉刷新查看~");
		} else if ("4".equals(orderStatus)) {
			messageText.setText(orderMessage);
		} else if ("2".equals(orderStatus)) {
			messageText.setText("该订单已取消");
		} else {
			messageText.setText("对不起，订单处理失败，可能是由于影院本地网络问题。烦请您再次下单试试~");
		}
		
		if (QRUtil.hasQrcode(order)) {
			qrCodeImage.setVisibility(View.VISIBLE);
			QRUtil.loadQrcodeImage(qrCodeImage, order);
		} else {
			qrCodeImage.setVisibility(View.GONE);
		}
		
		channelOrderIdText.setText(order.getChannelOrderId());
		
		Plan plan = order.getPlan();
		if (plan!=null) {
			Movie movie = plan.getMovie();
			if (movie!=null) {
				movieNameText.setText(movie.getMovieName());
			}
			Cinema cinema = plan.getCinema();
			if (cinema!=null) {
				cinemaNameText.setText(cinema.getCinemaName());
			}
			StringBuilder showTimeBuilder = new StringBuilder();
			// The line is the formatted show time followed by language and screen type, each with
			// a trailing space; empty values are left out.
			showTimeBuilder.append(TimeUtil.formatTime(plan.getFeatureTimeLong(), "M月d日 HH:mm "));
			String language = plan.getLanguage();
			if (!TextUtils.isEmpty(language)) {
				showTimeBuilder.append(language); showTimeBuilder.append(" ");
			}
			String screenType = plan.getScreenType();
			if (!TextUtils.isEmpty(screenType)) {
				showTimeBuilder.append(screenType); showTimeBuilder.append(" ");
			}
			showTimeText.setText(showTimeBuilder);
			// Hall name and seat info are joined with no separator between them.
			hallSeatText.setText(order.getPlan().getHallName() + order.getSeatInfo());
		}
		mobileText.setText(order.getMobile());
		// Unit price is total agio divided by ticket count to two places, rounding half up, e.g.
		// 100 / 3 = 33.33; count must be non-zero.
		BigDecimal big = new BigDecimal(""+order.getAgio());
		BigDecimal price = big.divide(new BigDecimal("" + order.getCount()), 2, RoundingMode.HALF_UP);
		StringBuilder builder = new StringBuilder();
		// setScale(2) has no rounding mode, so the total may carry at most two decimals;
		// doubleValue then prints 35.00 as "35.0".
		builder.append(price.setScale(2).doubleValue());
		builder.append("元 X ");
		builder.append(order.getCount());
		builder.append("张 = ");
		builder.append(big.setScale(2).doubleValue());
		builder.append("元");
		priceText.setText(builder);
		// Ticket number and validation code appear only for status "4"; every other status hides
		// that block.
		if ("4".equals(order.getOrderStatus())) {
			ticketInfoLayout.setVisibility(View.VISIBLE);
			ticketNoText.setText(order.getTicketNo());
			validCodeText.setText(order.getValidCode());
		} else {
			ticketInfoLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 刷新订单信息
	 */
	protected void sendQueryOrderDetail(){
		// The callback parameter shadows the field, hence the explicit ActivityOrderDetail.this
		// assignment when storing the new order.
		Query.OrderQuery.detail(mContext, order.getOrderId(), new SimpleRespondListener<TicketOrder>() {

			@Override
			public void onSuccess(TicketOrder order) {
				ActivityOrderDetail.this.order = order;
				showOrder();
				listView.onRefreshComplete();
			}

			@Override
			public void onFailure(int errorCode, String errorMessage, HttpResult result) {
				// On failure the order already on screen stays displayed; only a toast and the
				// spinner end.
				toastShort(errorMessage);
				listView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onRefresh() {
		sendQueryOrderDetail();
	}

	@Override
	public void loadMore() {
	}
}
