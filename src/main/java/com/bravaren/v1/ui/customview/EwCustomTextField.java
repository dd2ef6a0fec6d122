/*
 * Wraps a Material outlined text field, configured from XML attributes, with extra behaviour.
 * initView inflates the layout, reads the input type, IME options, hint colour, prefix, icon and
 * default text, and picks either a password toggle or a clear-text button as the end icon. Focus
 * changes are routed through onFocusChanged. It registers a scroll listener on the root view while
 * the field is focused, which clears focus and hides the keyboard once the edit text scrolls fully
 * out of sight. An outside focus listener is stored and called from this class rather than set on
 * the view.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import app.debug.TestEnvironment;

import app.resources.Anims;
import app.resources.Attrs;
import app.resources.Colors;
import app.resources.Drawables;
import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.StyleableIds;
import app.resources.ViewIds;

import app.ui.helpers.TextChangedListener;
import ui.keyboard.KeyboardHelper;

public class EwCustomTextField extends FrameLayout
{

	private TextInputLayout inputLayout;
	private TextInputEditText inputEditText;

	/**
	 * When false, the hint is placed on the edit text itself in the hint colour instead of on the
	 * floating label. readHintColor must run before setHint for this to take effect.
	 */
	private boolean hintEnabled = true;
	/**
	 * Set from the input type's variation bits and used only to choose the end icon mode.
	 */
	private Boolean passwordInput = false;
	private OnFocusChangeListener focusChangeListener;

	private String defaultText = "";
	/**
	 * Created during construction, before the field has a parent, so the root it captures is the
	 * view that is current at that time.
	 */
	private final ScrollVisibilityListener scrollListener = new ScrollVisibilityListener();
	private final Animation animation;


	private void registerScrollListener()
	{
		final View root = getRootView();
		final ViewTreeObserver treeObserver =
			getRootView().getViewTreeObserver();

		// Adding a listener to an observer that is no longer alive throws, hence the isAlive
		// check.
		if (root != null && treeObserver.isAlive())
		{
			treeObserver.addOnScrollChangedListener(scrollListener);
		}
	}


	/**
	 * Unlike the other constructors, this one does not call initView, so the inner layout and edit
	 * text are not inflated.
	 */
	public EwCustomTextField(final Context context)
	{
		// Every constructor wraps the context in the text-field theme, so the inflated Material
		// views pick up that style.
		super(new ContextThemeWrapper(context, StyleIds.textFieldTheme));
		animation = AnimationUtils.loadAnimation(getContext(), Anims.textFieldAnimation);
	}


	public EwCustomTextField(final Context context,
		final AttributeSet attrs)
	{
		super(new ContextThemeWrapper(context, StyleIds.textFieldTheme), attrs);
		animation = AnimationUtils.loadAnimation(getContext(), Anims.textFieldAnimation);
		initView(attrs);
	}


	public EwCustomTextField(final Context context,
		final AttributeSet attrs,
		final int defStyleAttr)
	{
		super(new ContextThemeWrapper(context, StyleIds.textFieldTheme), attrs, defStyleAttr);
		animation = AnimationUtils.loadAnimation(getContext(), Anims.textFieldAnimation);
		initView(attrs);
	}


	private String readHint(final AttributeSet attrs)
	{
		final int[] attr = { android.R.attr.hint };
		final TypedArray array = getContext().obtainStyledAttributes(attrs, attr);

		try
		{
			return array.getString(0);
		}
		finally
		{
			array.recycle();
		}
	}


	private void readImeOptions(final AttributeSet attrs)
	{
		// A missing imeOptions attribute gives 0, which is passed on unchanged.
		int imeOptions = 0;
		final int[] identifier = { android.R.attr.imeOptions };
		final TypedArray array = getContext().obtainStyledAttributes(attrs,
			identifier);

		try
		{
			imeOptions = array.getInt(0, 0);
		}
		finally
		{
			array.recycle();
		}
		setImeOptions(imeOptions);
	}


	private void readInputType(final AttributeSet attrs)
	{
		int inputType;
		final int[] identifier = { android.R.attr.inputType };
		final TypedArray array = getContext().obtainStyledAttributes(attrs,
			identifier);

		try
		{
			// When no inputType is set, it falls back to auto-completed plain text.
			inputType = array.getInt(0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		}
		finally
		{
			array.recycle();
		}

		// Only the variation bits are compared. For example, the text class combined with the
		// password variation masks down to the password variation, so passwordInput becomes true
		// and the end icon becomes a visibility toggle.
		final int variation = inputType & InputType.TYPE_MASK_VARIATION;
		passwordInput = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
			|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
			|| variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;

		setInputType(inputType);
	}


	private void initView(final AttributeSet attrs)
	{
		// Inflation must come first because every later step goes through inputLayout or
		// inputEditText.
		inflate(getContext(), LayoutIds.customTextField, this);

		inputLayout = findViewById(ViewIds.textInputLayout);
		inputEditText = findViewById(ViewIds.textInputEditText);

		if (attrs != null)
		{
			final TypedArray typedArray = getContext().obtainStyledAttributes(
				attrs, StyleableIds.textFieldAttrs
			);

			setIconStart(typedArray.getResourceId(StyleableIds.textFieldIconStart, 0));
			readInputType(attrs);
			readImeOptions(attrs);
			readHintColor(attrs);
			inputLayout.setHintAnimationEnabled(typedArray.getBoolean(StyleableIds.textFieldHintAnimationEnabled, true));
			defaultText = typedArray.getString(StyleableIds.textFieldDefaultText);
			// The default text is set before the clear-icon watcher exists, so refreshClearIcon
			// below syncs the icon with it.
			setText(defaultText);
			inputEditText.setCursorVisible(typedArray.getBoolean(StyleableIds.textFieldCursorVisible, true));
			// Routed through the override, so the box and text colours are set here for the
			// enabled or disabled state.
			setEnabled(typedArray.getBoolean(StyleableIds.textFieldEnabled, true));
			inputLayout.setOnClickListener(this::onLayoutClick);
			inputLayout.setPrefixText(typedArray.getString(StyleableIds.textFieldPrefixText));
			typedArray.recycle();
		}

		// Runs even when attrs is null. The hint then goes to the label or the edit text depending
		// on hintEnabled.
		setHint(readHint(attrs));

		if (! TestEnvironment.isTestEnvironment())
		{
			// In the test environment the mode is not set here, so the check below depends on
			// whatever mode the inflated layout already has.
			inputLayout.setEndIconMode(passwordInput
				? TextInputLayout.END_ICON_PASSWORD_TOGGLE
				: TextInputLayout.END_ICON_CUSTOM
			);
		}

		// A custom end icon acts as the clear-text button
		if (inputLayout.getEndIconMode() == TextInputLayout.END_ICON_CUSTOM)
		{
			inputLayout.setEndIconDrawable(
				AppCompatResources.getDrawable(getContext(), Drawables.clearTextIcon)
			);
			inputLayout.setEndIconContentDescription(
				getContext().getString(R.string.clear_text_end_icon_content_description)
			);
			// The icon is shown only while there is text. It is synced once now and then on every
			// text change through the watcher.
			refreshClearIcon();
			addTextWatcher(new TextChangedListener()
			{
				@Override
				public void onTextChanged(final CharSequence text,
					final int start,
					final int before,
					final int count)
				{
					setClearIconVisible(text);
				}
			});
			inputLayout.setEndIconOnClickListener(this::onClearIconClick);
		}
		inputEditText.setOnFocusChangeListener(this::onFocusChanged);
		// Ids are cleared after the lookups, so the fields hold the only handles to these children
		// and lookups by those ids no longer find them.
		inputEditText.setId(View.NO_ID);
		inputLayout.setId(View.NO_ID);
	}


	private void onLayoutClick(View layout)
	{
		inputEditText.performClick();
	}


	private void onClearIconClick(View layout)
	{
		// After clearing, the stored focus listener is called with the current focus state, so
		// callers react as if focus had been reported again.
		clearText();

		if (focusChangeListener != null)
		{
			focusChangeListener.onFocusChange(inputEditText, inputEditText.hasFocus());
		}
	}


	private void onFocusChanged(View edittext,
		boolean hasFocus)
	{
		// The scroll listener is registered only while the edit text has focus and removed when it
		// loses focus.
		if (hasFocus)
		{
			registerScrollListener();
		}
		else
		{
			unregisterScrollListener();
		}

		if (focusChangeListener != null)
		{
			focusChangeListener.onFocusChange(edittext, hasFocus);
		}
	}


	private void unregisterScrollListener()
	{
		final View root = getRootView();
		final ViewTreeObserver treeObserver =
			getRootView().getViewTreeObserver();

		if (root != null && treeObserver.isAlive())
		{
			getRootView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		}
	}


	private void readHintColor(final AttributeSet attrs)
	{
		final int[] identifier = { Attrs.hintEnabled };
		final TypedArray array = getContext().obtainStyledAttributes(attrs, identifier);

		try
		{
			hintEnabled = array.getBoolean(0, true);

			if (! hintEnabled)
			{
				inputEditText.setHintTextColor(ContextCompat.getColor(
					getContext(), Colors.hintText
				));
			}
		}
		finally
		{
			array.recycle();
		}
	}


	private void refreshClearIcon()
	{
		setClearIconVisible(getText());
	}


	private void setClearIconVisible(CharSequence text)
	{
		// A null or empty text hides the end icon, and any other text shows it.
		inputLayout.setEndIconVisible(text != null && text.length() > 0);
	}


	public void addTextWatcher(final TextWatcher textWatcher)
	{
		inputEditText.addTextChangedListener(textWatcher);
	}


	@VisibleForTesting
	public int getBackgroundColor()
	{
		return inputLayout.getBoxBackgroundColor();
	}


	@VisibleForTesting
	public int getFocusedBorderColor()
	{
		return inputLayout.getBoxStrokeColor();
	}


	@VisibleForTesting
	public CharSequence getHint()
	{
		return inputLayout.getHint();
	}


	public void setHint(CharSequence hint)
	{
		// The null checks let this run before inflation. If neither view exists, the hint is
		// dropped.
		if (! hintEnabled && inputEditText != null)
		{
			inputEditText.setHint(hint);
		}
		else if (inputLayout != null)
		{
			inputLayout.setHint(hint);
		}
	}


	public void setHint(int sequence)
	{
		setHint(getResources().getString(sequence));
	}


	@VisibleForTesting
	public TextInputEditText getInputEditText()
	{
		return inputEditText;
	}


	@VisibleForTesting
	public TextInputLayout getInputLayout()
	{
		return inputLayout;
	}


	public String getText()
	{
		// Returns the empty string rather than null when the editable is missing.
		return inputEditText.getText() != null
			? inputEditText.getText().toString() : "";
	}


	@VisibleForTesting
	public int getTextColor()
	{
		return inputEditText.getCurrentTextColor();
	}


	public void clearText()
	{
		inputEditText.setText("");
	}


	public void clearFocusAndHideKeyboard()
	{
		inputEditText.clearFocus();
		KeyboardHelper.hideKeyboard(inputEditText);
	}


	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Detaching removes the scroll listener, which could otherwise stay registered on a
		// focused field's root.
		unregisterScrollListener();
	}


	public void setClearable(final boolean clearable)
	{
		// Passing true does nothing. It does not bring back an end icon that was removed.
		if (! clearable)
		{
			inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
		}
	}


	@Override
	public void setEnabled(final boolean enabled)
	{
		super.setEnabled(enabled);
		inputEditText.setEnabled(enabled);
		inputLayout.setEnabled(enabled);
		// Box background and text colour follow the enabled flag, overriding whatever the layout
		// or theme set.
		inputLayout.setBoxBackgroundColor(
			ContextCompat.getColor(getContext(),
			enabled
				? Colors.surface
				: Colors.disabledBackground
		));
		inputEditText.setTextColor(
			ContextCompat.getColor(getContext(),
			enabled
				? Colors.textEnabled
				: Colors.textDisabled
		));
	}


	public void setIconStart(final int resource)
	{
		inputLayout.setStartIconDrawable(resource);
	}


	public void setImeOptions(int imeOptions)
	{
		inputEditText.setImeOptions(imeOptions);
	}


	public void setInputType(int inputType)
	{
		inputEditText.setInputType(inputType);
	}


	public void setLabel(final int label)
	{
		setHint(label);
	}


	public void setOnClearTextListener(final OnClearTextListener listener)
	{}


	@Override
	public void setOnClickListener(final View.OnClickListener listener)
	{
		// A non-null listener makes the edit text non-focusable in touch mode and not
		// long-clickable, so a tap delivers a click instead of opening the keyboard. A null
		// listener is ignored, and this frame itself never gets the listener.
		if (listener != null)
		{
			inputEditText.setFocusableInTouchMode(false);
			inputEditText.setLongClickable(false);
			inputEditText.setOnClickListener(listener);
		}
	}


	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener)
	{
		// The listener is only stored. onFocusChanged and onClearIconClick call it, so it sees
		// focus events from the inner edit text.
		focusChangeListener = listener;
	}


	public void setStartIconVisibility(boolean visible)
	{
		inputLayout.setStartIconVisible(visible);
	}


	public void setText(String sequence)
	{
		inputEditText.setText(sequence);

		if (sequence != null)
		{
			// Puts the cursor after the last character. With null there is no text length, so the
			// selection is left as it is.
			inputEditText.setSelection(sequence.length());
		}
	}


	/**
	 * Clears focus and hides the keyboard once the focused field scrolls out of the root view.
	 */
	private class ScrollVisibilityListener
		implements ViewTreeObserver.OnScrollChangedListener
	{
		/**
		 * A weak reference, so the listener does not keep the root view alive.
		 */
		private final WeakReference rootViewRef;
		private final Rect hitRect = new Rect();


		ScrollVisibilityListener()
		{
			rootViewRef = new WeakReference(getRootView());
		}


		@Override
		public void onScrollChanged()
		{
			// Acts only while the edit text is focused and the captured root view still exists.
			if (getEditText(EwCustomTextField.this) != null
				&& getEditText(EwCustomTextField.this).hasFocus())
			{
				if (rootViewRef.get() != null)
				{
					((View) rootViewRef.get()).getHitRect(hitRect);

					// getLocalVisibleRect overwrites hitRect with the edit text's visible part and
					// returns false when none of it is visible. Only then are focus and keyboard
					// dropped.
					if (! getEditText(EwCustomTextField.this).getLocalVisibleRect(hitRect))
					{
						EwCustomTextField.this.clearFocusAndHideKeyboard();
					}
				}
			}
		}
	}


	/**
	 * Static access to the inner edit text, used by the scroll listener.
	 */
	static TextInputEditText getEditText(
		EwCustomTextField customTextField)
	{
		return customTextField.inputEditText;
	}


	static void updateClearIcon(
		EwCustomTextField customTextField,
		CharSequence text)
	{
		customTextField.setClearIconVisible(text);
	}


	public interface OnClearTextListener
	{}
}
