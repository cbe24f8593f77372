package com.brivezo.widget.flat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A flat button; its look comes from its layout. */
public class FlatButton extends Button {

	public FlatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
