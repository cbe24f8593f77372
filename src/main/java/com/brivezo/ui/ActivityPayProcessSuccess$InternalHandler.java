package com.brivezo.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityPayProcessSuccess$InternalHandler extends Handler {
    private WeakReference<ActivityPayProcessSuccess> activityRef;

    public ActivityPayProcessSuccess$InternalHandler(ActivityPayProcessSuccess activity) {
        this.activityRef = new WeakReference<ActivityPayProcessSuccess>(
                activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null && activityRef.get() != null) {
            ActivityPayProcessSuccess activity = activityRef.get();
            if (activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 1:
                    activity.loadOrderDetail();
                    break;
            }
        }

    }
}
