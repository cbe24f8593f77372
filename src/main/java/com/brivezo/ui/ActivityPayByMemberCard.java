package com.brivezo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivezo.adapter.AdapterMemberCardPay;
import com.brivezo.adapter.AdapterMemberCardPay$IOnMemberCardCheckedListener;
import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.MovieApp;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.PRListView;
import com.brivezo.model.MemberCard;
import com.brivezo.model.data.PayOrderExtra;
import com.brivezo.net.query.Query$MemberQuery;
import com.brivezo.net.query.Query$OrderQuery;
import com.brivezo.util.Progress;

/**
 * 会员卡支付界面
 *
 */
public class ActivityPayByMemberCard extends ActivityBaseCommonTitle 
	implements View.OnClickListener, AdapterMemberCardPay$IOnMemberCardCheckedListener,IOnRefreshListener{
	
	/**
	 * The adapter holds both the card list and the single checked card; paying and the discount
	 * lookup both read the card from here.
	 */
	AdapterMemberCardPay adapter;

	PRListView cardList;
	LinearLayout emptyTip;
	private LinearLayout bindCardLayout;
	
	TextView priceText; // 显示当前会员卡优惠后价格
	private TextView originalPriceText; // 显示原价
	Button payButton;
	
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
		
		String actionText = "\u7ed1\u5b9a\u4f1a\u5458\u5361";
		// The title-bar action is created here but hidden at once; it is shown only after the card
		// list loads with at least one card.
		layTitleBar.displayActionButton(actionText, new ActivityPayByMemberCard$1(this));
		layTitleBar.hideActionButton();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The intent must carry a PayOrderExtra under "extra_data", because both price labels read
		// it straight away.
		orderExtra = getIntent().getParcelableExtra("extra_data");
		
		// Both labels show the full order money until a card is checked and its discount arrives.
		priceText.setText(orderExtra.getOrderMoney() + "元");
		originalPriceText.setText(orderExtra.getOrderMoney() + "元");
		
		// Reload only when nothing is loaded yet or another screen set the app-wide flag. The flag
		// is cleared first so one request serves it.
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
		// Clearing the check on pause means that, after returning here, the user must pick a card
		// again, which fetches its discount again.
		adapter.clearChecked();
	}
	
	
	/**
	 * @description: 加载已绑定的会员卡信息
	 */
	private void loadBindedCards() {
		Query$MemberQuery.queryBindedCards(mContext, new ActivityPayByMemberCard$2(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnPay:
				// 用会员卡支付
				MemberCard card = adapter.getCheckedMemberCard();
				// Paying needs a checked card. Without one, only a toast is shown and no request
				// is sent.
				if(card == null){
					toastShort("请选择会员卡");
					return;
				}
				
				// The response listener dismisses this progress on both success and failure.
				Progress.showProgress(mContext);
				Query$OrderQuery.payByMemberCard(mContext,orderExtra.getOrderId(), card.getCardNo(), card.getCardPass(), new ActivityPayByMemberCard$3(this));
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
		// This is reached from the adapter's check callback, so a checked card is expected here.
		String cardNo = adapter.getCheckedMemberCard().getCardNo();

		Progress.showProgress(mContext);
		
		Query$MemberQuery.queryMemberDiscount(mContext,
				cardNo, orderExtra.getCinemaId(),
				orderExtra.getOrderId(),
				orderExtra.getPlanId(), new ActivityPayByMemberCard$7(this));

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reuses the same query. Loading more does nothing.
		loadBindedCards();
	}

	@Override
	public void loadMore() {
		// Nothing to do
	}

}
