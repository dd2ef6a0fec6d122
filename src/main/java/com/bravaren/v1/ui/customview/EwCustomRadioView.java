/*
 * Shows a radio-style option: a content area that checks the view when clicked, an indicator
 * image, and a framed slot that can hold one bindable child. A click on the content area goes to
 * toggle and then setChecked. setChecked is the one place that updates the indicator state, the
 * frame background and the listener. Once checked, the view can only be unchecked by calling
 * setChecked(false) directly.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.Drawables;
import app.resources.ViewIds;

import app.layout.binding.FrameImageBinding;

import bindable.ModelBindable;

public class EwCustomRadioView extends ConstraintLayout implements Checkable, View.OnClickListener
{
	/**
	 * Drawable state sets given to the indicator image, so its state-list drawable switches
	 * between its empty and checked looks.
	 */
	private static final int[] STATE_EMPTY = { android.R.attr.state_empty };
	private static final int[] STATE_CHECKED = { android.R.attr.state_checked };

	private FrameImageBinding binding;
	private boolean checked;
	private OnCheckedChangeListener checkedChangeListener;


	public EwCustomRadioView(final Context context)
	{
		super(context);
		initView();
	}


	public EwCustomRadioView(final Context context,
		final AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}


	public EwCustomRadioView(final Context context,
		final AttributeSet attrs,
		final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView();
	}


	private void initView()
	{
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		// The binding is attached to this layout, so its views become children here before the
		// click listener is wired.
		binding = FrameImageBinding.inflate(inflater, this, true);
		binding.main.setOnClickListener(this);
	}


	@Override
	public void addView(final View child)
	{
		// Only the one-argument addView is intercepted. A ModelBindable replaces whatever the
		// framed slot held, so the slot holds at most one such child. Other views, and every other
		// addView overload, go to the layout itself.
		if (child instanceof ModelBindable)
		{
			binding.flDeleteLayout.removeAllViews();
			binding.flDeleteLayout.addView(child);
		}
		else
		{
			super.addView(child);
		}
	}


	public void performToggle()
	{
		toggle();
	}


	@Override
	public boolean isChecked()
	{
		return checked;
	}


	@Override
	public void onClick(final View view)
	{
		// Only a click on the content area toggles.
		if (view == binding.main)
		{
			performToggle();
		}
	}


	@Override
	public void setChecked(final boolean checked)
	{
		// Setting the same value twice does nothing, so the listener fires only on a real change.
		if (this.checked != checked)
		{
			this.checked = checked;

			if (checked)
			{
				binding.imageView3.setImageState(STATE_CHECKED, true);
				binding.flDeleteLayout.setBackgroundResource(Drawables.radioFrameChecked);
			}
			else
			{
				binding.imageView3.setImageState(STATE_EMPTY, true);
				binding.flDeleteLayout.setBackgroundResource(Drawables.radioFrameUnchecked);
			}

			if (checkedChangeListener != null)
			{
				checkedChangeListener.onCheckedChanged(this, checked);
			}
		}
	}


	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener)
	{
		checkedChangeListener = listener;
	}


	@Override
	public void toggle()
	{
		// Toggling only ever checks, which keeps radio-button behaviour: a second click on a
		// checked view leaves it checked.
		if (!checked)
		{
			setChecked(true);
		}
	}


	public interface OnCheckedChangeListener
	{
		void onCheckedChanged(View buttonView,
			boolean isChecked);
	}
}
