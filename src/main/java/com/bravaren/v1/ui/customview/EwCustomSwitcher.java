/*
 * Builds a segmented single-choice switcher whose buttons come from a text-array attribute read in
 * the constructor. readAttributes creates the buttons in addButtons, marks the first one checked,
 * then calls setupListeners. From then on each check event from the group goes through
 * onButtonChecked to updateButtonState. There the colours and typeface are swapped, checkedText is
 * recorded, the other buttons are unchecked and the stored click listener is told. After the first
 * layout pass, every button is given an equal share of the group's width.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.resources.Colors;
import app.resources.Fonts;
import app.resources.StyleIds;
import app.resources.StyleableIds;

public class EwCustomSwitcher extends MaterialButtonToggleGroup
{
	/**
	 * Loaded once and reused for every button, bold when checked and normal otherwise.
	 */
	private final Typeface typeface;

	private OnClickListener clickListener = null;
	/**
	 * Text of the checked button, kept in step by updateButtonState and by the two setChecked
	 * methods. It starts empty until the buttons are added.
	 */
	private String checkedText = "";


	public EwCustomSwitcher(final Context context,
		final AttributeSet attrs)
	{
		super(context, attrs);
		typeface = ResourcesCompat.getFont(context, Fonts.switcherFont);
		readAttributes(attrs);
	}


	private void setupListeners()
	{
		// Any click listener stored before this point is applied again through the override, so it
		// is both set on the view and kept for check events.
		if (clickListener != null)
		{
			setOnClickListener(clickListener);
		}

		addOnButtonCheckedListener(this::onButtonChecked);
		// The listener removes itself on its first call, so the width split runs once. Example: a
		// group 900 px wide with 3 buttons gives each button a width of 300 px and a wrapped
		// height. Buttons added later are not resized.
		getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
					final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						getWidth() / getChildCount(), LinearLayout.LayoutParams.WRAP_CONTENT
					);
					for (int i = 0; i < getChildCount(); i++)
					{
						getChildAt(i).setLayoutParams(params);
					}
				}
			}
		);
	}


	private void addButtons(final CharSequence[] texts)
	{
		// Button ids start at 101 and are assigned in array order, so they also encode each
		// button's position.
		int id = 101;
		MaterialButton button;
		final int padding = DpPixelConverter.dpToPx(10);

		for (final CharSequence text : texts)
		{
			button = new MaterialButton(
				new ContextThemeWrapper(getContext(), StyleIds.switcherButton)
			);
			button.setId(id++);
			button.setCheckable(true);
			button.setCornerRadius(DpPixelConverter.dpToPx(8));
			button.setPadding(padding, padding, padding, padding);
			button.setMinHeight(DpPixelConverter.dpToPx(40));
			button.setText(text);
			button.setStrokeColorResource(Colors.accent);
			TextViewCompat.setTextAppearance(button, StyleIds.switcherButtonText);
			button.setGravity(Gravity.CENTER);
			button.setAllCaps(false);

			// The id has already been incremented, so a value of 102 means the button just built
			// received 101, which is the first entry. Only that button starts checked, in accent
			// colours and bold.
			if (id == 102)
			{
				applyColors(button, Colors.accent, Colors.surface);
				button.setChecked(true);
				checkedText = button.getText().toString();
				button.setTypeface(typeface, Typeface.BOLD);
			}
			else
			{
				applyColors(button, Colors.surface, Colors.accent);
				button.setChecked(false);
				button.setTypeface(typeface, Typeface.NORMAL);
			}
			addView(button);
		}
		// Listeners are attached after all buttons exist, so the initial checked state set above
		// does not run through updateButtonState.
		setupListeners();
	}


	private void readAttributes(AttributeSet attrs)
	{
		// Single selection is turned on before any buttons are added, even when there are no
		// attributes and so no buttons.
		setSingleSelection(true);

		if (attrs != null)
		{
			final TypedArray typedArray = getContext().obtainStyledAttributes(
				attrs, StyleableIds.switcherAttrs
			);
			setGravity(Gravity.CENTER_HORIZONTAL);
			addButtons(typedArray.getTextArray(StyleableIds.switcherEntries));
			typedArray.recycle();
		}
	}


	private void onButtonChecked(MaterialButtonToggleGroup group,
		int checkedId,
		boolean isChecked)
	{
		// The group reports only an id. The loop finds the child with that id and updates its
		// look.
		for (int index = 0; index < group.getChildCount(); index++)
			if (group.getChildAt(index).getId() == checkedId)
			{
				updateButtonState((MaterialButton) group.getChildAt(index), isChecked);
			}
	}


	private void updateButtonState(MaterialButton button,
		boolean isChecked)
	{
		if (isChecked)
		{
			applyColors(button, Colors.accent, Colors.surface);
			button.setTypeface(typeface, Typeface.BOLD);
			checkedText = button.getText().toString();
			uncheckOthers(button);

			if (clickListener != null)
			{
				clickListener.onClick(this);
			}
		}
		else
		{
			// Keep at least one button checked
			if (getCheckedPosition() == -1)
			{
				button.setChecked(true);
			}
			else
			{
				applyColors(button, Colors.surface, Colors.accent);
				button.setTypeface(typeface, Typeface.NORMAL);
			}
		}
	}


	private void applyColors(MaterialButton button,
		int backgroundColor,
		int textColor)
	{
		button.setBackgroundColor(getContext().getColor(backgroundColor));
		button.setTextColor(getContext().getColor(textColor));
	}


	/**
	 * Every other child is unchecked, even though the group is already single-selection. Each of
	 * those calls can send its own uncheck event back through onButtonChecked.
	 */
	private void uncheckOthers(MaterialButton checkedButton)
	{
		for (int index = 0; index < getChildCount(); index++)
		{
			MaterialButton otherButton = (MaterialButton) getChildAt(index);

			if (otherButton != checkedButton)
			{
				otherButton.setChecked(false);
			}
		}
	}


	/**
	 * Returns the index of the first checked child in child order, or -1 when none is checked.
	 */
	public int getCheckedPosition()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			MaterialButton button = (MaterialButton) getChildAt(i);

			if (button.isChecked())
			{
				return i;
			}
		}
		return -1;
	}


	public String getCheckedText()
	{
		return checkedText;
	}


	public void setCheckedByName(String name)
	{
		if (name == null)
		{
			return;
		}

		// Matching is exact on the full text. Every matching button is checked, so with duplicate
		// labels the last match stays checked. A null name returns early.
		for (int i = 0; i < getChildCount(); i++)
		{
			MaterialButton button = (MaterialButton) getChildAt(i);
			CharSequence buttonText = button.getText();

			if (buttonText != null && buttonText.toString().contentEquals(name))
			{
				button.setChecked(true);
				checkedText = name;
			}
		}
	}


	public void setCheckedByPosition(int position)
	{
		// A position outside the child range gives a null child and is ignored. check() goes
		// through the group, so the usual check event and colour update follow.
		View childView = getChildAt(position);

		if (childView != null)
		{
			check(childView.getId());
			checkedText = ((MaterialButton) childView).getText().toString();
		}
	}


	@Override
	public void setEnabled(boolean enabled)
	{
		// Each button is enabled or disabled along with the group, so disabled buttons stop taking
		// touches.
		for (int i = 0; i < getChildCount(); i++)
		{
			((MaterialButton) getChildAt(i)).setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}


	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		// The listener is also kept, because updateButtonState calls it directly each time a
		// button becomes checked.
		super.setOnClickListener(listener);
		clickListener = listener;
	}
}
