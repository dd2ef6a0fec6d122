/*
 * A plain AppCompatTextView subclass whose three constructors pass their arguments straight to the
 * superclass, adding no behaviour of its own.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EwCustomTextView extends AppCompatTextView
{
	public EwCustomTextView(Context context)
	{
		super(context);
	}


	public EwCustomTextView(Context context,
		AttributeSet attrs)
	{
		super(context, attrs);
	}


	public EwCustomTextView(Context context,
		AttributeSet attrs,
		int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
}
