package com.brivezo.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The validation-code field's done action submits the reset. */
class ActivityFindPassword$1 implements TextView.OnEditorActionListener {

    final ActivityFindPassword activity;

    ActivityFindPassword$1(ActivityFindPassword activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitResetPassword();
            return true;
        }
        return false;
    }
}
