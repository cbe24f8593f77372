package com.brivezo.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.MovieApp;
import com.brivezo.dialog.BrivezoAlertDialog$Builder;
import com.brivezo.model.data.PayOrderExtra;
import com.brivezo.net.query.Query$OrderQuery;
import com.brivezo.util.Progress;

/**
 * 支付后等待订单结果，轮询订单状态
 */
public class ActivityPayProcessSuccess extends ActivityBaseCommonTitle implements View.OnClickListener {

    private PayOrderExtra payOrderExtra;

    private TextView serviceTelView;

    private Button confirmButton;

    private Dialog confirmDialog;

    boolean exited;

    boolean loading;

    Handler handler = new ActivityPayProcessSuccess$InternalHandler(this);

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

        payOrderExtra = getIntent().getParcelableExtra("extra_data");

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadOrderDetail();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        Progress.showProgress(mContext);

        loadOrderDetail();
    }

    final void loadOrderDetail() {
        // One polling chain at a time: a poll still waiting is dropped, and none starts while a
        // request is out, since its reply schedules the next.
        handler.removeCallbacksAndMessages(null);
        if (!exited && !loading) {
            loading = true;
            Query$OrderQuery.detail(mContext, payOrderExtra.getOrderId(), new ActivityPayProcessSuccess$2(this));
        }
    }

    final void dismissDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    protected boolean onBackButtonPressed() {
        if (null == confirmDialog) {
            BrivezoAlertDialog$Builder builder = new BrivezoAlertDialog$Builder(mContext);
            builder.setCancelable(false);
            builder.setMessage("您确定要放弃等待，并返回首页吗？");
            builder.setPositiveButton("是的", new ActivityPayProcessSuccess$3(this));
            builder.setNegativeButton("点错了", null);
            confirmDialog = builder.create();
        }

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        return true;
    }
}
