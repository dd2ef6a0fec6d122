/*
 * Layout that fills itself with the banner content: each of the three constructors inflates it
 * after the superclass is set up, so the same children appear however the view is created.
 */
package com.bravaren.v1.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layout.binding.BannerBinding;

public class NotificationView extends ConstraintLayout {

	private BannerBinding binding;

	public NotificationView(Context context) {
		super(context);
		inflateBinding(context);
	}

	public NotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateBinding(context);
	}

	public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateBinding(context);
	}

	private void inflateBinding(Context context) {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true adds the inflated views as children of this layout.
		binding = BannerBinding.inflate(inflater, this, true);
	}
}
