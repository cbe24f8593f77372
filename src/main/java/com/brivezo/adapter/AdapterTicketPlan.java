/*
 * Shows Plan items as showtime rows with the time, hall details, the regular price and two member
 * prices. getView reuses rows through a ViewHolder tag. Whether either member price is positive
 * decides two things together: whether both member-price texts are shown and whether the regular
 * price is centered vertically.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivezo.model.movie.Plan;
import com.brivezo.util.TextUtil;
import com.brivezo.util.TimeUtil;
import com.brivezo.util.ViewUtil;
import com.brivezo.widget.adapter.AdapterBase;

/**
 * 电影票Adapter
 */
public class AdapterTicketPlan extends AdapterBase<Plan> {

	public AdapterTicketPlan(Context mContext) {
		super(mContext);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == contentView){
			contentView = ViewUtil.inflate(mContext, R.layout.adapter_ticket_plant_item);
			
			holder = new ViewHolder();
			holder.timeText = (TextView)contentView.findViewById(R.id.tv_plant_time);
			holder.hallInfoText = (TextView)contentView.findViewById(R.id.tv_plant_hall_info);
			holder.priceText = (TextView)contentView.findViewById(R.id.tv_price);
			holder.diamondPriceText = (TextView)contentView.findViewById(R.id.tv_diamond_price);
			holder.goldPriceText = (TextView)contentView.findViewById(R.id.tv_gold_price);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder)contentView.getTag();
		}
		
		Plan plan = getItem(position);
		
		//调整布局。
		if(plan.getGoldVipPrice() > 0.0f || plan.getDiamondVipPrice() > 0.0f){
			// The layout is only touched when the current visibility does not match the plan, so
			// reused rows that already match skip a relayout. Passing 0 to addRule removes
			// CENTER_VERTICAL so the regular price can move aside. Both member texts then appear
			// even if only one price is positive, and the other reads like "钻石卡:0元".
			if(holder.goldPriceText.getVisibility() == View.GONE || holder.diamondPriceText.getVisibility() == View.GONE){
				RelativeLayout.LayoutParams  lp = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
				lp.addRule(RelativeLayout.CENTER_VERTICAL,0);
				holder.goldPriceText.setVisibility(View.VISIBLE);
				holder.diamondPriceText.setVisibility(View.VISIBLE);
				// The changed params are set back so the view lays itself out again with the new
				// rule.
				holder.priceText.setLayoutParams(lp);
			}
		}else{
			// With no positive member price, centering is restored and both member texts are
			// hidden.
			if(holder.goldPriceText.getVisibility() == View.VISIBLE || holder.diamondPriceText.getVisibility() == View.VISIBLE){
				RelativeLayout.LayoutParams  lp = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.goldPriceText.setVisibility(View.GONE);
				holder.diamondPriceText.setVisibility(View.GONE);
				holder.priceText.setLayoutParams(lp);
			}
		}
		
		long playTime = plan.getStarttimeLong();
		String tvTimeTitle = TimeUtil.getDateRelativeNow(playTime);
		// The date part uses the relative text when there is one, and otherwise a month and day
		// date. Two spaces and the HH:mm time follow, giving something like "3月15日  19:30".
		String tvTime = "";
		if(TextUtils.isEmpty(tvTimeTitle))
			tvTime = TimeUtil.formatTime(playTime,"M月d日");
		else
			tvTime = tvTimeTitle;
		
		String tvTimeNormal = TimeUtil.formatTime(playTime,"HH:mm");
		holder.timeText.setText(tvTime+"  "+tvTimeNormal);
		
		String tvHallInfo = plan.getHallName();
		String language = plan.getLanguage();
		String screenType = plan.getScreenType();
		
		// Each non-empty part is followed by two spaces and empty parts are skipped, so a plan
		// with no language gives something like "1号厅  3D  ".
		StringBuilder builder = new StringBuilder();
		if(!TextUtil.isEmpty(tvHallInfo)){
			builder.append(tvHallInfo).append("  ");
		}
		if(!TextUtil.isEmpty(screenType)){
			builder.append(screenType).append("  ");
		}
		if(!TextUtil.isEmpty(language)){
			builder.append(language).append("  ");
		}
		holder.hallInfoText.setText(builder);
		// Math.round on a float gives a whole number, so 39.5 shows as "40元" and 39.4 as "39元".
		holder.priceText.setText(Math.round(plan.getPrice())+"元");
		holder.diamondPriceText.setText("钻石卡:" + Math.round(plan.getDiamondVipPrice()) + "元");
		holder.goldPriceText.setText("金　卡:" + Math.round(plan.getGoldVipPrice()) + "元");
		
		return contentView;
	}

	static class ViewHolder{
		TextView timeText;//时间 今天/明天 19:50
		TextView hallInfoText;//2D 厅D 国语
		TextView priceText;//130元
		TextView diamondPriceText;
		TextView goldPriceText;
	}
}
