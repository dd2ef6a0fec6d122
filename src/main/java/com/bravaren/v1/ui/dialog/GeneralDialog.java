/*
 * Shows a dialog that slides in, built from a title, icon, message, up to two action buttons and
 * an optional selection list, all set through chainable setters before it is shown. The setters
 * only store fields. onCreateView turns the type into an accent color and an indicator flag, then
 * fills the bound views, so every setter must be called before the view is created. The panel
 * starts one screen width to the left and slides to zero in onStart. On close it slides back out
 * while the background fades, then the parent close call runs, then the action listener.
 */
package com.bravaren.v1.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.v1.ui.adapter.SelectionAdapter;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.presentation.activity.BaseTrackingActivity;

public class GeneralDialog extends DialogFragment {

	/**
	 * Also the tag under which showIn adds the fragment.
	 */
	public static final String TAG = GeneralDialog.class.getSimpleName();

	@BindView(R.id.dialog_background)
	View mDialogBackground;

	@BindView(R.id.dialog_layout)
	View mDialogLayout;

	@BindView(R.id.color_indicator)
	View mColorIndicator;

	@BindColor(R.color.primary_100)
	int mColorInfo;

	@BindColor(R.color.color_orange)
	int mColorWarning;

	@BindColor(R.color.color_red)
	int mColorError;

	@BindView(R.id.imv_icon)
	ImageView imvIcon;

	@BindView(R.id.txv_title)
	EwCustomTextView txvTitle;

	@BindView(R.id.txv_message)
	EwCustomTextView txvMessage;

	@BindView(R.id.btn_action_left)
	AppCompatButton btnActionLeft;

	@BindView(R.id.btn_action_right)
	AppCompatButton btnActionRight;

	@BindView(R.id.rcv_selection)
	RecyclerView rcvSelection;

	private SelectionAdapter selectionAdapter;
	/**
	 * Set by withType and read only in onCreateView: 2 gives the warning color and 3 the error
	 * color, both with the indicator; 1 or any other value gives the info color without it.
	 */
	private int type;
	private int iconRes;
	private String title;
	private String message;
	private String leftText;
	private String rightText;
	private View.OnClickListener leftListener;
	private View.OnClickListener rightListener;
	/**
	 * Defaults to false, so back presses do nothing unless withCancelable(true) is called.
	 */
	private boolean cancelable = false;
	/**
	 * Set from type in onCreateView before the setup methods run, because the buttons and the
	 * indicator read it.
	 */
	private int accentColor;
	private boolean showColorIndicator = false;
	// True after a click on an action that closes the dialog; later listener calls are skipped.
	private boolean actionInFlight;

	//region Private Methods
	private void animateDismiss(final View.OnClickListener listener, final View view, final boolean dismiss) {
		// Returns early once the bindings are cleared (mDialogLayout null) or the activity is
		// gone, so clicks that arrive after teardown do nothing.
		if (mDialogLayout == null || getActivity() == null || getActivity().isDestroyed()) {
			return;
		}

		// The close is animated only for a BaseTrackingActivity that reports no saved instance
		// state; any other host skips the animation.
		boolean shouldAnimateClose = false;
		if (getActivity() instanceof BaseTrackingActivity) {
			/*
			 * Only animate out if the activity is not in the saved instance state.
			 */
			if (!((BaseTrackingActivity) getActivity()).isSavedInstanceState()) {
				shouldAnimateClose = true;
			}
		}

		// When the close is not animated and the fragment is not resumed, nothing happens and the
		// dialog stays.
		if (shouldAnimateClose) {
			// Moves the panel left by one screen width, for example to -1080 on a display 1080
			// pixels wide.
			mDialogLayout.animate()
					.translationX(-getScreenWidth())
					.setListener(new AnimatorListenerAdapter() {

						@Override
						public void onAnimationEnd(final Animator animation) {
							// The state can change while the animation runs, so the checks are
							// repeated here; if the fragment is no longer resumed at the end,
							// neither the close nor the listener runs.
							super.onAnimationEnd(animation);
							/*
							 * Check for fragment manager again.
							 */
							if (getFragmentManager() != null && getActivity() != null && !getActivity().isDestroyed()) {
								/*
								 * Only dismiss while the fragment is resumed.
								 */
								if (getLifecycle().getCurrentState().equals(Lifecycle.State.RESUMED)) {
									// The close call comes before the listener, so the listener
									// runs with the dialog already closing.
									GeneralDialog.super.F();
									invokeListener(listener, view, dismiss);
								}
							}
						}
					})
					.start();

			mDialogBackground.animate()
					.alpha(0)
					.start();
		} else if (getLifecycle().getCurrentState().equals(Lifecycle.State.RESUMED)) {
			super.F();
			invokeListener(listener, view, dismiss);
		}
	}

	/**
	 * Reads the default display size from the activity's window manager and returns 0 when either
	 * is unavailable.
	 */
	private int getScreenWidth() {
		final Display display;

		if (getActivity() != null && getActivity().getWindowManager() != null) {
			display = getActivity().getWindowManager().getDefaultDisplay();

			Point size = new Point();
			display.getSize(size);
			return size.x;
		}

		return 0;
	}

	private void setupActionButtons() {
		// A button with null or empty text is hidden and never gets its listener; the lambdas
		// built by withLeftAction and withRightAction are what get attached.
		if (!TextUtils.isEmpty(leftText)) {
			btnActionLeft.setText(leftText);
			btnActionLeft.setOnClickListener(leftListener);
			btnActionLeft.setTextColor(accentColor);
			btnActionLeft.setVisibility(View.VISIBLE);
		} else {
			btnActionLeft.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(rightText)) {
			btnActionRight.setText(rightText);
			btnActionRight.setOnClickListener(rightListener);
			btnActionRight.setTextColor(accentColor);
			btnActionRight.setVisibility(View.VISIBLE);
		} else {
			btnActionRight.setVisibility(View.GONE);
		}
	}

	private void setupColorIndicator() {
		if (showColorIndicator) {
			mColorIndicator.setBackgroundColor(accentColor);
			mColorIndicator.setVisibility(View.VISIBLE);
		} else {
			mColorIndicator.setVisibility(View.GONE);
		}
	}

	private void setupMessage() {
		// Only the empty case changes visibility, so when there is text the message view keeps its
		// layout visibility.
		if (!TextUtils.isEmpty(message)) {
			txvMessage.setText(message);
		} else {
			txvMessage.setVisibility(View.GONE);
		}
	}

	private void setupSelection() {
		if (selectionAdapter != null) {
			rcvSelection.setVisibility(View.VISIBLE);
			rcvSelection.setLayoutManager(new LinearLayoutManager(getContext()));
			rcvSelection.setAdapter(selectionAdapter);
			// Picking an item is routed to this dialog's F, the same close used for back presses,
			// so no action listener fires.
			selectionAdapter.setOnItemSelectedListener(this::F);
			selectionAdapter.notifyDataSetChanged();
		}
	}

	private void setupTitleAndIcon() {
		if (!TextUtils.isEmpty(title)) {
			txvTitle.setText(title);
		} else {
			txvTitle.setVisibility(View.GONE);
		}

		// 0 means no icon, since 0 is the field's default when withIcon is never called.
		if (iconRes != 0) {
			imvIcon.setImageResource(iconRes);
			imvIcon.setVisibility(View.VISIBLE);
		} else {
			imvIcon.setVisibility(View.GONE);
		}
	}
	//endregion

	private void invokeListener(final View.OnClickListener listener, final View view, final boolean dismiss) {
		// The listener runs only when it is present and dismiss is true; F passes null and false,
		// and a repeat click after a finishing one passes false.
		if (listener != null && dismiss) {
			listener.onClick(view);
		}
	}

	/**
	 * Closes through the animated path without any action listener.
	 */
	@Override
	public void F() {
		animateDismiss(null, null, false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Falls back to the application context when no activity is attached; back presses go to
		// handleBackPress instead of closing the dialog directly.
		return new Dialog(getActivity() == null ? Renrilor.getAppContext() : getActivity(), getTheme()) {
			@Override
			public void onBackPressed() {
				handleBackPress();
			}
		};
	}

	//region Setter / Builder methods
	public GeneralDialog withCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public GeneralDialog withIcon(@DrawableRes int iconRes) {
		this.iconRes = iconRes;
		return this;
	}

	public GeneralDialog withLeftAction(String text, boolean finish, final View.OnClickListener listener) {
		this.leftText = text;
		// With finish true, the click closes the dialog and then runs listener, unless an earlier
		// finishing click already did, so a double tap runs listener once; without finish,
		// listener runs at once and the dialog stays.
		this.leftListener = view -> {
			if (finish) {
				animateDismiss(listener, view, !actionInFlight);
			} else if (listener != null && !actionInFlight) {
				listener.onClick(view);
			}

			// Records whether this click started a close; both buttons share the flag, so it gates
			// later clicks on either one.
			actionInFlight = finish;
		};

		return this;
	}

	public GeneralDialog withMessage(String message) {
		this.message = message;
		return this;
	}
	//endregion

	public void handleBackPress() {
		// Back presses close the dialog only when cancelable was set to true; otherwise they are
		// ignored.
		if (cancelable) {
			F();
		}
	}

	public GeneralDialog withRightAction(String text, boolean finish, final View.OnClickListener listener) {
		this.rightText = text;
		// Same click handling as the left action, sharing actionInFlight with it.
		this.rightListener = view -> {
			if (finish) {
				animateDismiss(listener, view, !actionInFlight);
			} else if (listener != null && !actionInFlight) {
				listener.onClick(view);
			}

			actionInFlight = finish;
		};

		return this;
	}

	/**
	 * Must be set before the view is created, because only onCreateView reads it through
	 * setupSelection.
	 */
	public void setSelectionAdapter(SelectionAdapter selectionAdapter) {
		this.selectionAdapter = selectionAdapter;
	}


	public void showIn(FragmentActivity activity) {
		// The activity must exist, be alive and be at least resumed; otherwise the call silently
		// does nothing.
		if (activity != null && !activity.isDestroyed() && activity.getSupportFragmentManager() != null) {
			try {
				/*
				 * Only show the dialog while the activity is at least resumed.
				 */
				if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
					// If the exception is thrown, the show is dropped and the caller is not told.
					super.U(activity.getSupportFragmentManager(), TAG);
				}
			} catch (IllegalStateException e) {
				/*
				 * This error means that the activity was not in a proper state
				 * to manipulate fragments in that moment.
				 */
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Applies the dialog's own style without a title bar before the dialog is created.
		setStyle(STYLE_NO_TITLE, R.style.GeneralDialog);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Binds the views and colors first, because accentColor below is taken from the bound
		// colors.
		View view = inflater.inflate(R.layout.general_dialog, container, false);
		ButterKnife.bind(this, view);

		switch (type) {
			case 2:
				accentColor = mColorWarning;
				showColorIndicator = true;
				break;

			case 3:
				accentColor = mColorError;
				showColorIndicator = true;
				break;

			case 1:
				accentColor = mColorInfo;
				showColorIndicator = false;
				break;

			default:
				accentColor = mColorInfo;
				showColorIndicator = false;
				break;
		}

		// Starts the panel off-screen to the left so onStart can slide it in.
		mDialogLayout.setTranslationX(-getScreenWidth());
		setupColorIndicator();
		setupTitleAndIcon();
		setupMessage();
		setupActionButtons();
		setupSelection();

		// Lets a long message scroll inside its text view.
		txvMessage.setMovementMethod(new ScrollingMovementMethod());

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Slides the panel to its resting place and fades the background in each time the fragment
		// starts.
		mDialogLayout.animate().translationX(0).start();
		mDialogBackground.animate().alpha(1f).start();

		/* If nothing is set, the dialog has no content, so it is dismissed. */
		if (TextUtils.isEmpty(message) && TextUtils.isEmpty(title) && TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText) && leftListener == null && rightListener == null) {
			// The check ignores the icon and the selection adapter, so a dialog with only those
			// set also takes this path.
			G();
		}
	}

	public GeneralDialog withTitle(String title) {
		this.title = title;
		return this;
	}

	public GeneralDialog withType(int type) {
		this.type = type;
		return this;
	}
}
