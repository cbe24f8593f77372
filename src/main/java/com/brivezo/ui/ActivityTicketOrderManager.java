/*
 * Lists the logged-in user's ticket orders in a paged pull-to-refresh list, and opens payment or
 * detail for a tapped order. On resume it reloads page one when the list is empty,
 * MovieApp.sRefreshOrderList is set, or the first order's status may still change. onRefresh
 * resets the page number and loadMore requests the current page; both go through
 * OrderListListener, which passes the result to ListViewHelper.handlePagedResult. If the user is
 * not logged in, the login page opens, and cancelling it finishes this page.
 */
package com.brivezo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivezo.adapter.AdapterTicketOrder;
import com.brivezo.app.ActivityBaseCommonTitle;
import com.brivezo.app.ActivityController;
import com.brivezo.app.MovieApp;
import com.brivezo.core.UserManager;
import com.brivezo.improver.prl.IOnRefreshListener;
import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.improver.prl.PRMListView;
import com.brivezo.model.TicketOrder;
import com.brivezo.net.query.Query;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;

import java.util.List;

/**
 * 我的订单
 */
public class ActivityTicketOrderManager extends ActivityBaseCommonTitle
        implements AdapterView.OnItemClickListener, IOnRefreshListener {

    PRMListView orderListView;

    AdapterTicketOrder orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_manager);

        orderAdapter = new AdapterTicketOrder(this);
        orderListView = (PRMListView) findViewById(R.id.lv);
        orderListView.setAdapter(orderAdapter);
        orderListView.setLoadingTip("正在查询订单列表，请稍候...");
        orderListView.setNoDataTip("亲，目前还没获取到订单列表\n请您下拉刷新试试吧～");
        orderListView.setOnItemClickListener(this);
        orderListView.setIOnRefreshListener(this);

        if (!UserManager.isLogin()) {// 未登陆跳转登陆界面
            ActivityController.gotoActivityLogin(mContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the first adapter item is examined.
        int realCount = orderAdapter.getCount();
        long now = System.currentTimeMillis();
        boolean refreshForNewCreatedOrRefreshing = false;
        if (realCount > 0) {
            TicketOrder order = orderAdapter.getItem(0);
            if (order != null) { // 最近订单状态为1且下单不足15分钟，或状态为3
                String orderStatus = order.getOrderStatus();
                long orderTime = order.getOrderTimeLong();
                // && binds tighter than ||. 900 * 1000 ms is 15 minutes: a status "1" order placed
                // 600000 ms ago qualifies, and one placed 1200000 ms ago does not. Status "3"
                // qualifies at any age.
                if ("1".equals(orderStatus) && (now - orderTime < 900 * 1000)
                        || "3".equals(orderStatus)) {
                    refreshForNewCreatedOrRefreshing = true;
                }
            }
        }

        if (orderAdapter.isEmpty() || MovieApp.sRefreshOrderList
                || refreshForNewCreatedOrRefreshing) {
            // 列表为空、被标记需刷新或最近订单状态可能变化时刷新
            MovieApp.sRefreshOrderList = false;

            // Clearing hides stale statuses while the list reloads.
            if (refreshForNewCreatedOrRefreshing) { // 先清空旧的订单列表
                orderAdapter.clearData();
            }
            orderListView.showLoadingProgress();

            resetAndRequest();
        }
    }

    /**
     * 加载首页的数据
     */
    private void resetAndRequest() {
        orderListView.resetPageNo();

        requestOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions count header rows, so they are subtracted to get the adapter index.
        TicketOrder order = orderAdapter.getItem(
                position - orderListView.getHeaderViewsCount());
        String orderStatus = order.getOrderStatus();
        long now = System.currentTimeMillis();
        long orderTime = order.getOrderTimeLong();
        // Uses the same 15-minute window as onResume.
        if ("1".equals(orderStatus) && (now - orderTime < 900 * 1000)) {
            //状态为1且下单15分钟以内，则进入支付页面
            ActivityCtrl.gotoPayOrder(mContext, order);
        } else {
            ActivityCtrl.gotoOrderDetail(mContext, order);
        }
    }

    private void requestOrders() {
        // Page size 10 is also passed to handlePagedResult below; the two values must stay equal.
        Query.OrderQuery.tickets(mContext, orderListView.getPageNo(),
                10, new OrderListListener(this));
    }

    @Override
    public void onRefresh() {
        resetAndRequest();
    }

    @Override
    public void loadMore() {
        requestOrders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The user backed out of the login page opened in onCreate.
        if (requestCode == ActivityController.REQUEST_LOGIN && resultCode == Activity.RESULT_CANCELED) {
            //返回结果为取消时关闭页面
            finish();
        }
    }

    static class OrderListListener extends SimpleRespondListener<List<TicketOrder>> {
        final ActivityTicketOrderManager activity;

        OrderListListener(ActivityTicketOrderManager activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<TicketOrder> responseObj) {
            showResult(responseObj);
        }

        @Override
        public void onFailure(int errCode, String message,
                              HttpResult result) {
            // A failure takes the same path as success, with null data, so the helper decides what
            // the list shows.
            showResult(null);
        }

        private void showResult(List<TicketOrder> data) {
            ListViewHelper.handlePagedResult(activity.mContext, activity.orderListView,
                    activity.orderAdapter, data, activity.orderListView.getPageNo(), 10);
        }
    }
}
