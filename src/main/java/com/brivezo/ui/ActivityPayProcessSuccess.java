/*
 * Shows a waiting screen after payment and polls the order's status until the server reports an
 * outcome, then opens the success or failure page. onResume schedules a first poll 2000 ms later.
 * loadOrderDetail sends the detail query, and OrderDetailListener either schedules message 1 on
 * the handler 3000 ms later or navigates away. The exited and loading flags are shared between the
 * activity and its listeners: loading keeps at most one request in flight, and exited, set when
 * the user confirms returning home, stops further polling. Back presses open a confirmation dialog
 * instead of leaving.
 */
package com.brivezo.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.ActivityController;
import com.brivezo.app.MovieApp;
import com.brivezo.dialog.BrivezoAlertDialog;
import com.brivezo.model.TicketOrder;
import com.brivezo.model.data.PayOrderExtra;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.Progress;

import java.lang.ref.WeakReference;

/**
 * 支付后等待订单结果，轮询订单状态
 */
public class ActivityPayProcessSuccess extends ActivityBaseCommonTitle implements View.OnClickListener {

    private PayOrderExtra payOrderExtra;

    private TextView serviceTelView;

    private Button confirmButton;

    private Dialog confirmDialog;

    /**
     * Set only when the user confirms leaving; once true, loadOrderDetail sends nothing and
     * replies schedule no further poll.
     */
    boolean exited;

    /**
     * True from sending a detail query until its listener's onSuccess or onFailure runs.
     */
    boolean loading;

    /**
     * Holds the activity through a weak reference, so queued poll messages do not keep it
     * reachable.
     */
    Handler handler = new InternalHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_process_success);

        serviceTelView = (TextView)findViewById(R.id.tv_service_tel);
        serviceTelView.setText("客服电话："+MovieApp.sServiceTel);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        layTitleBar.hideBackButton();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume before the delayed poll runs, since loadOrderDetail dereferences it
        // for the order id.
        payOrderExtra = getIntent().getParcelableExtra("extra_data");

        // A second resume queues a second runnable, but the first one to run clears the queue in
        // loadOrderDetail, so only one poll results.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadOrderDetail();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        // If a request is already out, none is sent, and the pending reply's listener dismisses
        // this progress.
        Progress.showProgress(mContext);

        loadOrderDetail();
    }

    final void loadOrderDetail() {
        // One polling chain at a time: a poll still waiting is dropped, and none starts while a
        // request is out, since its reply schedules the next.
        handler.removeCallbacksAndMessages(null);
        if (!exited && !loading) {
            loading = true;
            Query.OrderQuery.detail(mContext, payOrderExtra.getOrderId(), new OrderDetailListener(this));
        }
    }

    /**
     * Called before opening a result page, so the confirm dialog does not stay on screen.
     */
    final void dismissDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    protected boolean onBackButtonPressed() {
        // Built once and reused on later back presses; not cancelable, so only its buttons act on
        // it.
        if (null == confirmDialog) {
            BrivezoAlertDialog.Builder builder = new BrivezoAlertDialog.Builder(mContext);
            builder.setCancelable(false);
            builder.setMessage("您确定要放弃等待，并返回首页吗？");
            builder.setPositiveButton("是的", new ReturnHomeClickListener(this));
            builder.setNegativeButton("点错了", null);
            confirmDialog = builder.create();
        }

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        // Returning true consumes the back press, so the page stays until the user confirms.
        return true;
    }

    static class OrderDetailListener extends SimpleRespondListener<TicketOrder> {
        final ActivityPayProcessSuccess activity;

        OrderDetailListener(ActivityPayProcessSuccess activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(TicketOrder order) {
            // Cleared first, so the poll scheduled below can send a new request.
            activity.loading = false;
            Progress.dismissProgress(activity.mContext);
            if (!activity.exited) {
                // A missing order is treated as still pending and polled again.
                if (order == null) {
                    activity.handler.sendEmptyMessageDelayed(1, 3000); //3秒轮询
                } else {
                    String orderStatus = order.getOrderStatus();
                    // Statuses "3" and "1" poll again in 3000 ms, and "4" opens the success page
                    // with the order. Any other status, including a null one, opens the failure
                    // page.
                    if ("3".equals(orderStatus) || "1".equals(orderStatus)) {
                        activity.handler.sendEmptyMessageDelayed(1, 3000); //3秒轮询
                    } else if ("4".equals(orderStatus)) { //已支付
                        activity.dismissDialog();
                        ActivityCtrl.gotoPayOrderSuccess(activity.mContext, order);
                    } else {
                        activity.dismissDialog();
                        ActivityCtrl.gotoSimple(activity.mContext, ActivityPayOrderFailure.class);
                    }
                }

            }
        }

        @Override
        public void onFailure(int errCode, String message, HttpResult result) {
            // Any failed request keeps polling every 3000 ms until the user exits.
            activity.loading = false;
            Progress.dismissProgress(activity.mContext);
            if (!activity.exited) {
                activity.handler.sendEmptyMessageDelayed(1, 3000); //3秒轮询
            }
        }
    }

    static class ReturnHomeClickListener implements DialogInterface.OnClickListener {
        final ActivityPayProcessSuccess activity;

        ReturnHomeClickListener(ActivityPayProcessSuccess activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Set before leaving, so replies still arriving and queued polls stop.
            activity.exited = true;
            ActivityController.returnHomepager(activity.mContext, null);
        }
    }

    static class InternalHandler extends Handler {
        private WeakReference<ActivityPayProcessSuccess> activityRef;

        public InternalHandler(ActivityPayProcessSuccess activity) {
            this.activityRef = new WeakReference<ActivityPayProcessSuccess>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity has been collected or is finishing.
            if (activityRef != null && activityRef.get() != null) {
                ActivityPayProcessSuccess activity = activityRef.get();
                if (activity.isFinishing()) {
                    return;
                }

                switch (msg.what) {
                    // Message 1 is the only poll trigger; OrderDetailListener posts it.
                    case 1:
                        activity.loadOrderDetail();
                        break;
                }
            }

        }
    }
}
