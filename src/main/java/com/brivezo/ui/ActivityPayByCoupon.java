/*
 * Lets the user check and bind coupons for a pending order and returns the checked coupons and
 * their discount to the caller. onResume reads the order and earlier selection from the intent. On
 * first show it loads every coupon bound to the order and re-checks that selection. Each change of
 * checked coupons goes through checkSelectedCoupons, which sends the checked ids to the server and
 * sets discount. Confirm returns RESULT_OK with coupons and discount, while the back paths go
 * through confirmCancel and return RESULT_CANCELED.
 */
package com.brivezo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivezo.adapter.AdapterBindedCoupon;
import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.dialog.DialogUtil;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.improver.prl.PRMListView;
import com.brivezo.model.Coupon;
import com.brivezo.model.CouponValue;
import com.brivezo.model.data.PayOrderExtra;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用优惠券/兑换券支付的页面<br>
 */
public class ActivityPayByCoupon extends ActivityBaseCommonTitle implements View.OnClickListener, IOnRefreshListener {

	public static final int REQUEST_ECODE_PAY = 5000;

	public static final String EXTRA_ORDER = "extra_order";
	/**
	 * One key serves both the incoming preselection and the outgoing checked list.
	 */
	public static final String EXTRA_COUPONS = "extra_coupon";
	public static final String EXTRA_TOTAL_VALUE = "extra_coupon_value";

	PayOrderExtra payOrder;
	/**
	 * Written only by checkSelectedCoupons; zero when nothing is checked or the server value
	 * exceeds the order money.
	 */
	double discount;// 该订单总金额抵扣的金额

	ArrayList<Coupon> selectedCoupons = new ArrayList<>();

	// Views
	PRMListView listView;
	AdapterBindedCoupon couponAdapter;

	private EditText couponCodeInput;
	private Button bindButton;
	private TextView discountText;
	private Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paybycoupon);

		couponAdapter = new AdapterBindedCoupon(mContext, true);
		couponAdapter.setOnCouponCheckedListener(new AdapterBindedCoupon.OnCouponCheckedListener() {

			@Override
			public void onCouponChecked(Coupon coupon) {
				if (coupon != null) {
					// A non-null coupon is refused while the discount already covers the order,
					// e.g. discount 40 on an order of 40. Otherwise, and for null, the whole
					// checked set is re-validated.
					if (discount >= payOrder.getOrderMoney()) {
						toastShort("亲，您已提交的券码总额已足够抵扣该订单哦～");
						couponAdapter.unCheckCoupon(coupon);
					} else {
						checkSelectedCoupons(coupon);
					}
				} else {
					checkSelectedCoupons(coupon);
				}
			}
		});

		couponCodeInput = (EditText) findViewById(R.id.etv_coupon_code);
		bindButton = (Button) findViewById(R.id.btn_bind);
		bindButton.setOnClickListener(this);
		discountText = (TextView) findViewById(R.id.tv_discount);
		confirmButton = (Button) findViewById(R.id.menu_confirm);
		confirmButton.setOnClickListener(this);
		listView = (PRMListView) findViewById(R.id.data_list);
		listView.setAdapter(couponAdapter);
		listView.setLoadingTip("正在查询可用的优惠券/兑换券");
		listView.setNoDataTip("您还没有可用的优惠券/兑换券");
		listView.setIOnRefreshListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = getIntent();
		payOrder = intent.getParcelableExtra(EXTRA_ORDER);
		// Overwrites the field with the caller's selection on every resume.
		selectedCoupons = intent.getParcelableArrayListExtra(EXTRA_COUPONS);

		updateDiscountText();

		// 列表还没有数据时加载已绑定的券
		if (couponAdapter.isEmpty()) {
			listView.showLoadingProgress();
			listView.resetPageNo();
			loadBoundCoupons();
		}
	}

	/**
	 * 不带选券结果关闭页面
	 */
	final void finishWithoutCoupons() {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so confirmCancel decides whether the page may close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmCancel();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void confirmCancel() {
		// 抵扣金额为0时直接返回，否则先确认
		if (discount == 0) {
			finishWithoutCoupons();
		} else {
			DialogUtil.showDialog(mContext, "现在返回上一页将取消您已经提交的券码，真的要这样做吗？",
					"否", null, "是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finishWithoutCoupons();
						}
					});
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		confirmCancel();
	}

	@Override
	protected boolean onBackButtonPressed() {
		// The title bar's back button follows the same confirmation path as the back key.
		confirmCancel();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_confirm:
			// 将选中的券返回
			ArrayList<Coupon> coupons = new ArrayList<>(couponAdapter.getCheckedCoupons());
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra(EXTRA_COUPONS, coupons);
			// 总的优惠金额
			intent.putExtra(EXTRA_TOTAL_VALUE, discount);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_bind:
			// Empty input stops here, before any progress dialog or request.
			if (couponCodeInput.length() == 0) {
				toastShort("请输入优惠券/兑换券");
				return;
			}

			Progress.showProgress(mContext);
			Query.CouponQuery.bind(mContext, couponCodeInput.getText().toString(), new SimpleRespondListener<Coupon>() {

				@Override
				public void onSuccess(Coupon coupon) {
					Progress.dismissProgress(mContext);
					couponAdapter.addData(coupon);
					// The no-data tip is re-evaluated after either outcome, so a first bound
					// coupon hides it.
					ListViewHelper.handleNoDataTip(mContext, listView, couponAdapter);
				}

				@Override
				public void onFailure(int errorCode, String errorMessage, HttpResult result) {
					Progress.dismissProgress(mContext);
					toastShort(errorMessage);
					ListViewHelper.handleNoDataTip(mContext, listView, couponAdapter);
				}
			});
			break;
		}
	}

	/**
	 * 获取该订单已绑定的优惠券/兑换券
	 */
	private void loadBoundCoupons(){
		// A very large page size returns every bound coupon in one request.
		final int pageSize = 10000;// 将所有的券码都查询出来
		Query.CouponQuery.binded(mContext, payOrder.getOrderId(), listView.getPageNo(), pageSize, new SimpleRespondListener<List<Coupon>>() {

			@Override
			public void onSuccess(List<Coupon> coupons) {
				showCoupons(coupons);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage, HttpResult result) {
				showCoupons(null);
			}
			
			private void showCoupons(List<Coupon> coupons){
				Progress.dismissProgress(mContext);
				ListViewHelper.handlePagedResult(mContext, listView, couponAdapter, coupons,
						listView.getPageNo(), pageSize);
				// 默认选中已选的券/兑换券
				couponAdapter.checkCoupons(selectedCoupons);
				checkSelectedCoupons(null);
			}
		});
	}

	/**
	 * 审核已选的券码
	 */
	private void checkSelectedCoupons(final Coupon coupon) {
		List<Coupon> selectedCoupons = couponAdapter.getCheckedCoupons();

		// Checked ids are joined with commas, e.g. ids 7 and 9 give "7,9". A null or empty list
		// leaves "", which resets discount to 0 without a request.
		String codes = "";
		if (selectedCoupons != null) {
			StringBuilder builder = new StringBuilder();
			int size = selectedCoupons.size();
			for (int i = 0; i < size; i++) {
				builder.append(selectedCoupons.get(i).getCouponId());
				if (i != size - 1) {
					builder.append(",");
				}
			}
			codes = builder.toString();
		}

		if (TextUtils.isEmpty(codes)) {
			discount = 0;
			updateDiscountText();
		} else {
			Progress.showProgress(mContext);
			Query.CouponQuery.checkCoupon(mContext, codes, payOrder.getOrderId(), payOrder.getPlanId(), new SimpleRespondListener<CouponValue>() {

				@Override
				public void onSuccess(CouponValue data) {
					Progress.dismissProgress(mContext);
					// Discount is order money minus the value the server returns, e.g. 40 - 25 =
					// 15. A value of 50 gives -10, which is floored to 0.
					discount = payOrder.getOrderMoney() - data.getOrderValue();
					if (discount < 0)
						discount = 0;
					updateDiscountText();
				}

				@Override
				public void onFailure(int errorCode, String errorMessage, HttpResult result) {
					Progress.dismissProgress(mContext);
					toastShort(errorMessage);
					// 如果已选择的券码其实是无效的，则取消该券的勾选
					couponAdapter.unCheckCoupon(coupon);
				}
			});
		}
	}
	
	/**
	 * 更新优惠金额
	 */
	final void updateDiscountText(){
		// The shown amount is capped at the order money, e.g. 45 on a 40 order shows 40. The
		// double concatenates as e.g. "15.0".
		double tempDiscount = discount <= payOrder.getOrderMoney() ? discount : payOrder.getOrderMoney();
		discountText.setText("共抵扣金额：" + tempDiscount + "元");
	}

	@Override
	public void onRefresh() {
		// Refresh resets the page number before reloading the bound coupons.
		listView.resetPageNo();
		loadBoundCoupons();
	}

	@Override
	public void loadMore() {
		// Loads with the list's current page number.
		loadBoundCoupons();
	}
	
}
