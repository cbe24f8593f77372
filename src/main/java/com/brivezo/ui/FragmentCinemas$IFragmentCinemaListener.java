package com.brivezo.ui;

import com.brivezo.model.Cinema;

public interface FragmentCinemas$IFragmentCinemaListener {
    /**
     * 拦截影院点击事件
     *
     * @param cinema 影院
     * @return 是否已拦截
     */
    boolean onInterceptClickCinema(Cinema cinema);

    void onBackClicked();
}
