/*
 * Pays an existing order with one of the user's bound member cards. onResume reads the order's
 * PayOrderExtra from the launching intent, shows its amount, and loads the bound cards into a
 * pull-to-refresh list when the adapter is empty or the app-wide flag
 * MovieApp.sRefreshMembercardList is set. Checking a card asks the server for that card's price on
 * this order and shows it. The pay button then sends the order id with the checked card's number
 * and password. Static listener classes keep a reference to the activity and turn each network
 * reply into view updates, navigation or a dialog.
 */
package com.brivezo.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.adapter.AdapterMemberCardPay;
import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.MovieApp;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.improver.prl.PRListView;
import com.brivezo.model.MemberCard;
import com.brivezo.model.MemberDiscount;
import com.brivezo.model.data.PayOrderExtra;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.NumberUtil;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.Progress;

import java.util.List;

/**
 * 会员卡支付界面
 *
 */
public class ActivityPayByMemberCard extends ActivityBaseCommonTitle 
	implements View.OnClickListener, AdapterMemberCardPay.IOnMemberCardCheckedListener,IOnRefreshListener{
	
	/**
	 * Holds the loaded cards and the checked one; onClick and onMemberCardChecked both read the
	 * checked card from here.
	 */
	AdapterMemberCardPay adapter;

	PRListView cardList;
	LinearLayout emptyTip;
	private LinearLayout bindCardLayout;
	
	TextView priceText; // 显示当前会员卡优惠后价格
	private TextView originalPriceText; // 显示原价
	Button payButton;
	
	/**
	 * Assigned on every onResume, so the pay and discount requests always use the order from the
	 * current intent.
	 */
	PayOrderExtra orderExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_member_card);
		
		adapter = new AdapterMemberCardPay(mContext);
		adapter.setIOnMemberCardCheckedListener(this);
				
		cardList = (PRListView) findViewById(R.id.lvCard);
		cardList.setAdapter(adapter);
		cardList.setLoadingTip("正在查询绑定的会员卡，请稍候...");
		cardList.setNoDataTip("亲，还没查询到绑定的会员卡\n请您下拉刷新试试吧～");
		cardList.setIOnRefreshListener(this);
		
		emptyTip = (LinearLayout) findViewById(R.id.laySpecialEmpty);
		emptyTip.setVisibility(View.GONE);
		
		bindCardLayout = (LinearLayout) findViewById(R.id.bindCardLayout);
		bindCardLayout.setOnClickListener(this);

		priceText = (TextView) findViewById(R.id.tvPrice);
		originalPriceText= (TextView) findViewById(R.id.tvPriceOriginal);
		payButton = (Button) findViewById(R.id.btnPay);
		payButton.setOnClickListener(this);
		
		// The action button is created with its listener and then hidden at once; CardListListener
		// shows it only after at least one card has loaded.
		String actionText = "\u7ed1\u5b9a\u4f1a\u5458\u5361";
		layTitleBar.displayActionButton(actionText, new BindCardClickListener(this));
		layTitleBar.hideActionButton();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		orderExtra = getIntent().getParcelableExtra("extra_data");
		
		// Both price views are reset to the full order amount on every resume, so a discounted
		// price from an earlier visit is not shown until a card is checked again.
		priceText.setText(orderExtra.getOrderMoney() + "元");
		originalPriceText.setText(orderExtra.getOrderMoney() + "元");
		
		// Reloads on the first show, when the adapter is still empty, or when another part of the
		// app has set the flag. The flag is cleared before the query, so one set of the flag
		// triggers one reload.
		if(adapter.isEmpty() || MovieApp.sRefreshMembercardList){
			MovieApp.sRefreshMembercardList = false;
			emptyTip.setVisibility(View.GONE);
			cardList.showLoadingProgress();
			loadBindedCards();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Drops the selection when leaving, so after returning the user checks a card again, which
		// queries its price again.
		adapter.clearChecked();
	}
	
	
	/**
	 * @description: 加载已绑定的会员卡信息
	 */
	private void loadBindedCards() {
		Query.MemberQuery.queryBindedCards(mContext, new CardListListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnPay:
				// 用会员卡支付
				MemberCard card = adapter.getCheckedMemberCard();
				// Without a checked card no request is sent; the user only gets a toast.
				if(card == null){
					toastShort("请选择会员卡");
					return;
				}
				
				// The progress shown here is dismissed by PayByCardListener on both success and
				// failure.
				Progress.showProgress(mContext);
				Query.OrderQuery.payByMemberCard(mContext,orderExtra.getOrderId(), card.getCardNo(), card.getCardPass(), new PayByCardListener(this));
				break;
			case R.id.bindCardLayout:
				ActivityCtrl.gotoSimple(mContext, ActivityMemberCardBind.class);
				break;
			default:
				break;
		}
	}

	@Override
	public void onMemberCardChecked() {
		// 每次选中的卡都要重新获取优惠价格信息
		priceText.setText("");
		priceText.setTag(0);
		String cardNo = adapter.getCheckedMemberCard().getCardNo();

		Progress.showProgress(mContext);
		
		Query.MemberQuery.queryMemberDiscount(mContext,
				cardNo, orderExtra.getCinemaId(),
				orderExtra.getOrderId(),
				orderExtra.getPlanId(), new DiscountListener(this));

	}

	@Override
	public void onRefresh() {
		// A pull-down refresh runs the same query as onResume; loadMore does nothing because the
		// card list is loaded in one request.
		loadBindedCards();
	}

	@Override
	public void loadMore() {
		// Nothing to do
	}

	/** The title bar's action: bind another member card. */
	static class BindCardClickListener implements View.OnClickListener {

		final ActivityPayByMemberCard activity;

		BindCardClickListener(ActivityPayByMemberCard activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			ActivityCtrl.gotoSimple(activity.mContext, ActivityMemberCardBind.class);
		}
	}

	static class CardListListener extends SimpleRespondListener<List<MemberCard>>
	{
		final ActivityPayByMemberCard activity;

		CardListListener(ActivityPayByMemberCard activity)
		{
			this.activity = activity;
		}

		@Override
		public void onSuccess(List<MemberCard> data)
		{
			updateCardList(data);
		}

		@Override
		public void onFailure(int errorCode, String message, HttpResult httpResult)
		{
			// A failure passes null through the same path as a successful reply, so the empty tip
			// appears and the action button stays hidden.
			updateCardList(null);
		}

		private void updateCardList(List<MemberCard> list)
		{
			ListViewHelper.handleResult(activity.mContext, activity.cardList, activity.adapter, list);
			// The title-bar action is shown only when at least one card is bound.
			if (activity.adapter.isEmpty())
			{
				activity.emptyTip.setVisibility(View.VISIBLE);
				activity.layTitleBar.hideActionButton();
			} else
			{
				activity.emptyTip.setVisibility(View.GONE);
				activity.layTitleBar.showActionButton();
			}
		}
	}

	static class PayByCardListener extends SimpleRespondListener<Void>
	{
		final ActivityPayByMemberCard activity;

		PayByCardListener(ActivityPayByMemberCard activity)
		{
			this.activity = activity;
		}

		@Override
		public void onSuccess(Void data)
		{
			// Sets the app-wide flag so the order list reloads, then opens the success screen with
			// the same order data.
			MovieApp.sRefreshOrderList = true;
			Progress.dismissProgress(activity.mContext);
			ActivityCtrl.gotoPayProcessSuccess(activity.mContext, activity.orderExtra);
		}

		@Override
		public void onFailure(int errorCode, String message, HttpResult httpResult)
		{
			Progress.dismissProgress(activity.mContext);
			// The server's own error code is read from the JSON body of the reply, separately from
			// the listener's errorCode.
			int code = ParseUtil.parseInt(ParseUtil.parseJSONObject(httpResult.getData()), "errorCode");
			// Only when errorCode is 2 and the body code is 622 does the dialog get no button
			// listener, leaving the user on this screen to pick another card. Every other failure
			// gets a button that goes back to seat selection.
			if(errorCode == 2 && code == 622)
			{
				DialogUtil.showDialog(activity.mContext, message, "\u91CD\u65B0\u9009\u62E9", null);
			} else
			{
				DialogUtil.showDialog(activity.mContext, message, "\u91CD\u65B0\u4E0B\u5355", new OrderAgainClickListener(activity));
			}
		}
	}

	static class ChargeCardClickListener
		implements android.content.DialogInterface.OnClickListener
	{

		ActivityPayByMemberCard activity;
		MemberCard memberCard;

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			ActivityCtrl.gotoChargeMembercard(activity.mContext, memberCard);
		}
	}

	static class BackClickListener
		implements android.content.DialogInterface.OnClickListener
	{

		ActivityPayByMemberCard activity;

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			activity.performBackPressed();
		}
	}

	static class OrderAgainClickListener
		implements android.content.DialogInterface.OnClickListener
	{

		final ActivityPayByMemberCard activity;

		OrderAgainClickListener(ActivityPayByMemberCard activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			ActivityCtrl.backToSimple(activity.mContext, ActivityChooseSeat.class);
		}
	}

	static class DiscountListener extends SimpleRespondListener<MemberDiscount>
	{
		final ActivityPayByMemberCard activity;

		DiscountListener(ActivityPayByMemberCard activity)
		{
			this.activity = activity;
		}

		@Override
		public void onSuccess(MemberDiscount data)
		{
			Progress.dismissProgress(activity.mContext);
			// A positive card price is shown formatted to two places. Zero or below falls back to
			// the order amount; for example, a vipPrice of 0.0 shows the same amount as the
			// original-price view.
			if(data.getVipPrice() > 0.0D)
			{
				double vipPrice = data.getVipPrice();
				activity.priceText.setText(NumberUtil.format2Integer(vipPrice, 2) + "\u5143");
				// The tag keeps the numeric price next to the displayed text.
				activity.priceText.setTag(vipPrice);
			} else
			{
				activity.priceText.setText(activity.orderExtra.getOrderMoney() + "\u5143");
				activity.priceText.setTag(activity.orderExtra.getOrderMoney());
			}
			// The pay button is enabled only after a successful price query, and the failure
			// branch below disables it again.
			activity.payButton.setEnabled(true);
		}

		@Override
		public void onFailure(int errorCode, String message, HttpResult httpResult)
		{
			Progress.dismissProgress(activity.mContext);
			activity.toastShort(message);
			activity.payButton.setEnabled(false);
			activity.priceText.setText("");
			activity.priceText.setTag(0);
		}
	}
}
