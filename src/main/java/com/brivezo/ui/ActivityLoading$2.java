package com.brivezo.ui;

/** Runs after the splash delay: moves on to the next screen unless the splash is closing. */
class ActivityLoading$2 implements Runnable {

    final ActivityLoading activity;

    ActivityLoading$2(ActivityLoading activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ActivityLoading$2$1(this));
        }
    }
}
