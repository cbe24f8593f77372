package com.brivezo.app;

import android.content.Context;
import android.support.v4.app.Fragment;

/** Base of the app's fragments; mContext is the activity once attached. */
public class FragmentBase extends Fragment {

	public Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}
}
