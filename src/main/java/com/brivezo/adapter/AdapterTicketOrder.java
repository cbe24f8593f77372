/*
 * Shows TicketOrder items as list rows with the movie, the cinema, a showtime summary and a
 * colored order status. getView reuses rows through a ViewHolder tag and reads the order's Plan
 * for the first three texts. It then maps the order's status string to a label and a color. For
 * status "1" the result also depends on the current clock, so the same order can show a different
 * label when it is bound again later.
 */
package com.brivezo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivezo.model.Cinema;
import com.brivezo.model.TicketOrder;
import com.brivezo.model.movie.Movie;
import com.brivezo.model.movie.Plan;
import com.brivezo.util.TimeUtil;
import com.brivezo.util.ViewUtil;
import com.brivezo.widget.adapter.AdapterBase;

/**
 * 电影票Adapter
 */
public class AdapterTicketOrder extends AdapterBase<TicketOrder> {

	public AdapterTicketOrder(Context mContext) {
		super(mContext);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == contentView){
			contentView = ViewUtil.inflate(mContext, R.layout.adapter_ticket_order_item);
			
			holder = new ViewHolder();
			holder.movieName = (TextView) contentView.findViewById(R.id.tv_movie_name);
			holder.cinemaName = (TextView) contentView.findViewById(R.id.tv_cinema_name);
			holder.movieInfo = (TextView) contentView.findViewById(R.id.tv_movie_info);
			holder.status = (TextView) contentView.findViewById(R.id.tv_order_status);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder)contentView.getTag();
		}
		
		TicketOrder order = getItem(position);
		Plan plan = order.getPlan();
		// Without a plan, the movie, cinema and info texts are cleared, so a recycled view shows
		// nothing of the order bound to it before.
		if(null != plan){
			
			Movie movie = plan.getMovie();
			if(null != movie)
				holder.movieName.setText(movie.getMovieName());
			else 
				holder.movieName.setText("");
			
			Cinema cinema = plan.getCinema();
			if(null != cinema){
				holder.cinemaName.setText(cinema.getCinemaName());
			}else{
				holder.cinemaName.setText("");
			}
			
			// The summary starts with the relative-date text when getDateRelativeNow returns
			// something, then the time with its trailing space, then the screen type and language,
			// each followed by a space. Without a relative text the result reads like "3月15日 19:30
			// 3D 国语 ", trailing space included.
			long playTime = plan.getFeatureTimeLong();
			String tvTimeTitle = TimeUtil.getDateRelativeNow(playTime);
			String tvTime = TimeUtil.formatTime(playTime,"M月d日 HH:mm ");
			String screenType = plan.getScreenType();
			String language = plan.getLanguage();
			
			StringBuilder builder = new StringBuilder();
			if(!TextUtils.isEmpty(tvTimeTitle)){
				builder.append(tvTimeTitle).append(" ");
			}
			builder.append(tvTime);
			
			if(!TextUtils.isEmpty(screenType)){
				builder.append(screenType).append(" ");
			}
			if(!TextUtils.isEmpty(language)){
				builder.append(language).append(" ");
			}
			holder.movieInfo.setText(builder);
			
		}else{
			holder.movieName.setText("");
			holder.cinemaName.setText("");
			holder.movieInfo.setText("");
		}
		
		// The clock is read once per bind, so the status is not refreshed while the row stays on
		// screen.
		long timeNow = System.currentTimeMillis();
		//订单时间戳
		long orderTimeLong = order.getOrderTimeLong();
		//订单状态
		String state = order.getOrderStatus();
		// Each known code sets VISIBLE again because an unknown code hides the status, and the
		// reused row would otherwise stay hidden. Unknown or null codes hide the status but keep
		// its space.
		if("1".equals(state)){
			// 15 * 60 * 1000 is 900000 ms. An order placed 10 minutes ago gives 600000, which is
			// under the limit, so it shows the orange unpaid label. At 15 minutes or more it shows
			// the red cancelled label, the same as code "2".
			if((timeNow - orderTimeLong) < 15 * 60 * 1000){//待支付15分钟倒计时
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("未支付");
				holder.status.setTextColor(getColor(R.color.color_orange));
			}else{
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("已取消");
				holder.status.setTextColor(getColor(R.color.color_err_red));
			}
		}else if("2".equals(state)){
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("已取消");
			holder.status.setTextColor(getColor(R.color.color_err_red));
		}else if("3".equals(state)){
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("出票中");
			holder.status.setTextColor(getColor(R.color.color_progress_green));
		}else if("4".equals(state)){
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("购票成功");
			holder.status.setTextColor(getColor(R.color.color_progress_green));
		}else if("5".equals(state)){
			// Codes "5" and "6" give the same label and color.
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("购票失败");
			holder.status.setTextColor(getColor(R.color.color_orange_deep));
		}else if("6".equals(state)){
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("购票失败");
			holder.status.setTextColor(getColor(R.color.color_orange_deep));
		}else if("9".equals(state)){
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText("已退款");
			holder.status.setTextColor(getColor(R.color.color_orange_deep));
		}else{
			//隐藏
			holder.status.setVisibility(View.INVISIBLE);
		}
		
		return contentView;
	}

	/**
	 * Child views of one order row, kept as the row's tag.
	 */
	static class ViewHolder {
		TextView movieName;
		TextView cinemaName;
		TextView movieInfo;
		TextView status;
	}
}
