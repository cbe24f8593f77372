package com.brivezo.ui;

import android.view.View;

import com.brivezo.improver.prl.ListViewHelper;
import com.brivezo.lib.map.GeoPoint;
import com.brivezo.lib.map.LocationUtils;
import com.brivezo.lib.map.MapLocationManager;
import com.brivezo.model.Cinema;
import com.brivezo.net.result.HttpResult;
import com.brivezo.net.wrapper.SimpleRespondListener;
import com.brivezo.util.CollectionUtil;

import java.util.List;

class FragmentCinemas$3 extends SimpleRespondListener<List<Cinema>> {
    final FragmentCinemas activity;

    FragmentCinemas$3(FragmentCinemas activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Cinema> responseObj) {
        GeoPoint locationPoint = MapLocationManager.getLocationPoint(activity.mContext);
        //计算影院与当前位置的距离
        if (null != locationPoint) {
            int size = CollectionUtil.size(responseObj);
            for (int i = 0; i < size; i++) {
                Cinema cinema = responseObj.get(i);
                double distance = LocationUtils.getDistanceMeter(locationPoint,
                        cinema.getCinemaGeoPointGcj());
                cinema.setDistanceMetres(distance);
            }
        }

        CollectionUtil.sort(responseObj, new FragmentCinemas$4(activity));

        ListViewHelper.handleResult(activity.mContext, activity.cinemaListView, activity.cinemaAdapter, responseObj);
        if (activity.cinemaAdapter.isEmpty()) {
            activity.footerView.setVisibility(View.GONE);
        } else {
            activity.footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int errCode, String message,
                          HttpResult result) {
        CollectionUtil.sort(null, new FragmentCinemas$4(activity));
        ListViewHelper.handleResult(activity.mContext, activity.cinemaListView, activity.cinemaAdapter,
                null);
        if (activity.cinemaAdapter.isEmpty()) {
            activity.footerView.setVisibility(View.GONE);
        } else {
            activity.footerView.setVisibility(View.VISIBLE);
        }
    }
}
