/*
 * Shows the result of a paid ticket order from the TicketOrder passed as "extra_data". The status
 * message, movie, cinema, show time, seats, count and receiving phone number are filled in on each
 * resume. The button returns to the home page and asks it to open the ticket order manager, while
 * the back key returns home without that request.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.ActivityController;
import com.brivezo.model.Cinema;
import com.brivezo.model.TicketOrder;
import com.brivezo.model.movie.Movie;
import com.brivezo.model.movie.Plan;
import com.brivezo.util.TimeUtil;

public class ActivityPayOrderSuccess extends ActivityBaseCommonTitle implements View.OnClickListener {

    private TicketOrder ticketOrder;

    private TextView statusMessageView;
    private ImageView posterView;
    private TextView cinemaNameView;
    private TextView movieNameView;
    private TextView showTimeView;
    private TextView seatInfoView;
    private TextView countView;
    private TextView mobileView;

    private Button viewOrderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_success);
        statusMessageView = (TextView) findViewById(R.id.txt_status);
        posterView = (ImageView) findViewById(R.id.iv_movie_poster);
        cinemaNameView = (TextView) findViewById(R.id.txt_cinema_name);
        movieNameView = (TextView) findViewById(R.id.txt_movie_name);
        showTimeView = (TextView) findViewById(R.id.txt_plan_time);
        seatInfoView = (TextView) findViewById(R.id.txt_seat);
        countView = (TextView) findViewById(R.id.txt_order_count);
        mobileView = (TextView) findViewById(R.id.txt_mobile);
        viewOrderButton = (Button)findViewById(R.id.btn_view_order);
        viewOrderButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is read in onResume rather than onCreate, so the views are refilled from the
        // Intent each time the screen resumes.
        ticketOrder = (TicketOrder) getIntent().getSerializableExtra("extra_data");
        String message = ticketOrder.getOrderMessage();
        String status = ticketOrder.getOrderStatus();
        // Status "4" shows the server's own order message. "3" shows a fixed wait-for-processing
        // note, "5", "6" and "9" share a fixed failure-and-refund note, and any other status
        // clears the text.
        if ("4".equals(status)) {
            statusMessageView.setText(message);
        } else if ("3".equals(status)) {
            statusMessageView.setText("您已成功支付，请耐心等待后台处理您的订单，稍后下拉刷新查看~");
        } else if ("5".equals(status) || "6".equals(status) || "9".equals(status)) {
            statusMessageView.setText("对不起，订单处理失败，可能是由于影院本地网络问题。您的款项将退回余额账户，烦请再次下单试试~");
        } else {
            statusMessageView.setText("");
        }

        Plan plan = ticketOrder.getPlan();
        // Without a plan, the movie, cinema and time views keep whatever the layout sets.
        if (plan != null) {
            Movie movie = plan.getMovie();
            if (movie != null) {
                movieNameView.setText(movie.getMovieName());

            }
            Cinema cinema = plan.getCinema();
            if (cinema != null) {
                cinemaNameView.setText(cinema.getCinemaName());
            }
            StringBuilder sb = new StringBuilder();
            // The time, language and screen type each end with a space, for example "3月5日 19:30 "
            // followed by a language and its space.
            sb.append(TimeUtil.formatTime(plan.getFeatureTimeLong(), "M月d日 HH:mm "));
            String lang = plan.getLanguage();
            if(!TextUtils.isEmpty(lang)) {
                sb.append(lang).append(" ");
            }
            String screenType = plan.getScreenType();
            if(!TextUtils.isEmpty(screenType)) {
                sb.append(screenType).append(" ");
            }
            showTimeView.setText(sb);
        }
        seatInfoView.setText(ticketOrder.getSeatInfo());
        countView.setText("共" + ticketOrder.getCount() + "张");
        mobileView.setText("接收手机号：" + ticketOrder.getMobile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_view_order:
                // 返回首页，并跳转到订单管理
                Bundle bundle = new Bundle();
                // The bundle names the activity that the home page should open after returning, so
                // the user lands on the order list.
                bundle.putSerializable("extra_forward_activity", ActivityTicketOrderManager.class);
                ActivityController.returnHomepager(mContext, bundle);
                break;
        }
    }

    @Override
    protected boolean onBackButtonPressed() {
        ActivityController.returnHomepager(mContext, null);
        return true;
    }

}
