/*
 * Shows a payment-failure page with the service phone number, and both the home button and the
 * back key return to the home page.
 */
package com.brivezo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.ActivityController;
import com.brivezo.app.MovieApp;

public class ActivityPayOrderFailure extends ActivityBaseCommonTitle implements View.OnClickListener {

    private TextView serviceTelView;
    private Button backHomeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_failure);
        serviceTelView = (TextView) findViewById(R.id.txt_service_tel);
        // The number comes from an app-wide static in MovieApp, so this text reflects whatever
        // value it holds when the screen is created.
        serviceTelView.setText("客服电话：" + MovieApp.sServiceTel);
        backHomeButton = (Button)findViewById(R.id.btn_go_home);
        backHomeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        returnHomepage();
    }

    @Override
    protected boolean onBackButtonPressed() {
        returnHomepage();
        return true;
    }

    private void returnHomepage() {
        ActivityController.returnHomepager(mContext, null);
    }

}
