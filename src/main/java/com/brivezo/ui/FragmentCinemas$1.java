package com.brivezo.ui;

import android.view.View;

class FragmentCinemas$1 implements View.OnClickListener {
    final FragmentCinemas activity;

    FragmentCinemas$1(FragmentCinemas activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.listener != null) {
            activity.listener.onBackClicked();
        }
    }
}
