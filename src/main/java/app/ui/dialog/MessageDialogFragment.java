/*
 * A dialog fragment that shows an optional icon, title, message, up to two buttons and an optional
 * list, with a slide-in header on start and an animated slide-out on dismissal. Callers configure
 * it through the setters and then call showSafely. onCreateView reads the stored fields once, so
 * setters only take effect if called before the view is created. Button clicks go through
 * handlePrimaryClick or handleSecondaryClick, which share the handled flag to keep a closing click
 * from firing a listener twice. Closing paths go through animateDismiss, which only dismisses and
 * calls the listener while the fragment is resumed.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilor.android.Renrilor;
import com.renrilor.android.presentation.activity.BaseTrackingActivity;

import app.layout.binding.RecyclerListBinding;
import app.resources.Colors;
import app.resources.StyleIds;

import ui.passengers.DialogAdapter;

public class MessageDialogFragment extends DialogFragment {
    /**
     * Tag passed to the fragment manager on show, so a lookup by this tag finds a showing
     * instance.
     */
    public static final String TAG        = "h3.d";
    /**
     * Read by handleBackPress; when false, back presses are consumed and the dialog stays open.
     */
    private             boolean dismissOnBack      = false;

    private RecyclerListBinding binding;

    private String   title;
    private String   message;
    private String   primaryButtonText;
    private String   secondaryButtonText;
    /**
     * 0 means no icon, and bindTitleAndIcon then hides the image.
     */
    private int      iconResId;
    /**
     * Set in onCreateView from type and used for both button texts and the divider, so it must be
     * set before bindDivider and bindButtons run.
     */
    private int      textColor;
    private DialogAdapter         adapter;

    private View.OnClickListener primaryListener;
    private View.OnClickListener secondaryListener;
    private boolean              showDivider = false;
    private int                  type;

    /**
     * True after a closing click, and while true, later clicks do not call their listeners. A
     * non-closing click sets it back to false.
     */
    private boolean handled;

    public MessageDialogFragment setDismissOnBack(boolean dismiss) {
        this.dismissOnBack = dismiss;
        return this;
    }

    public MessageDialogFragment setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;

        return this;
    }

    public MessageDialogFragment setPrimaryButton(String text,
                                                  boolean shouldClose,
                                                  View.OnClickListener listener) {
        this.primaryButtonText = text;
        // The caller's listener is wrapped, so primaryListener is non-null after this call even
        // when listener is null.
        primaryListener = v -> handlePrimaryClick(shouldClose, listener, v);
        return this;
    }

    public MessageDialogFragment setMessage(String message) {
        this.message = message;

        return this;
    }

    @NonNull
    @Override
    public ComponentDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Falls back to the application context when the fragment is not attached to an activity.
        return new ComponentDialog(getActivity() == null ? Renrilor.getAppContext() : getActivity(), getTheme()) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // The callback is enabled from the start, so it receives every back press and
                // replaces the default cancel behaviour. Whether the dialog closes depends only on
                // dismissOnBack.
                getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        handleBackPress();
                    }
                });
            }
        };
    }

    public void handleBackPress() {
        // Goes through the overridden dismiss, so a back press also gets the animated exit.
        if (dismissOnBack) dismiss();
    }

    public MessageDialogFragment setSecondaryButton(String text,
                                                    boolean shouldClose,
                                                    View.OnClickListener listener) {
        this.secondaryButtonText = text;
        this.secondaryListener = v -> handleSecondaryClick(shouldClose, listener, v);
        return this;
    }

    public void setAdapter(DialogAdapter adapter) {
        this.adapter = adapter;
    }

    public void showSafely(FragmentActivity activity) {
        // Nothing is shown if the activity is null or destroyed, or if it is not yet resumed. An
        // IllegalStateException from the transaction is swallowed, so the call never fails but may
        // show nothing.
        if (activity != null && !activity.isDestroyed() && activity.getSupportFragmentManager() != null) {
            try {
                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    super.show(activity.getSupportFragmentManager(), TAG);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public MessageDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * @param dialogType 2 and 3 select a highlight colour and show the divider, any other value the default colour
     * @return {@link MessageDialogFragment}
     */
    public MessageDialogFragment setType(int dialogType) {
        this.type = dialogType;
        return this;
    }

    /**
     * This way, the default behaviour of {@link DialogFragment#dismiss()} is being replaced by an animated dismissal.
     */
    @Override
    public void dismiss() {
        // No listener is passed and shouldInvoke is false, so dismissals by back press or by the
        // adapter callback never call a button listener.
        animateDismiss(null, null, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before onCreateDialog builds the dialog, for the style and theme
        // to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.messageDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = RecyclerListBinding.inflate(inflater, container, false);
        // Type 1 and any unlisted type give the default colour without a divider; only 2 and 3
        // give an accent colour and a divider.
        switch (type) {
            case 1 -> {
                textColor = ContextCompat.getColor(requireContext(), Colors.dialogButtonDefault);
                showDivider = false;
            }

            case 2 -> {
                textColor = ContextCompat.getColor(requireContext(), Colors.dialogButtonAccent);
                showDivider = true;
            }

            case 3 -> {
                textColor = ContextCompat.getColor(requireContext(), Colors.dialogButtonAccentAlternate);
                showDivider = true;
            }

            default -> {
                textColor = ContextCompat.getColor(requireContext(), Colors.dialogButtonDefault);
                showDivider = false;
            }
        }

        // Starts the header one screen width to the left, and onStart slides it back to 0. If
        // getScreenWidth returns 0, the header starts in place and no slide is visible.
        binding.headerLayout.setTranslationX(-getScreenWidth());

        // The switch above must have set textColor and showDivider before these bind calls read
        // them.
        bindDivider();
        bindTitleAndIcon();
        bindMessage();
        bindButtons();
        bindAdapter();

        // Lets a long message scroll inside its label.
        binding.secondLabel.setMovementMethod(new ScrollingMovementMethod());

        return binding.getRoot();
    }

    private void animateDismiss(View.OnClickListener listener, View v, boolean shouldInvoke) {
        // Without a header view or a live activity the call returns at once, so the dialog stays
        // open and no listener runs.
        if (binding.headerLayout == null || getActivity() == null || getActivity().isDestroyed())
            return;

        // Only a tracking activity whose state is not saved gets the animated exit. Otherwise
        // the dialog closes at once, but only when resumed; in any other state the call does
        // nothing and the listener is skipped.
        if (getActivity() instanceof BaseTrackingActivity activity && !activity.isStateSaved()) {
            // Slides the header off to the left while the content fades to transparent. Dismissal
            // and the listener wait for the slide to end.
            binding.headerLayout
                    .animate()
                    .translationX(-getScreenWidth())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Checked again at the end because the activity may have paused or
                            // been destroyed during the animation. In that case the dialog is not
                            // dismissed and the listener is not called.
                            if (getFragmentManager() == null || getActivity() == null || getActivity().isDestroyed() || !getLifecycle().getCurrentState().equals(Lifecycle.State.RESUMED))
                                return;

                            // Calls the DialogFragment version rather than the override, which
                            // would start another animation instead of closing.
                            MessageDialogFragment.super.dismiss();

                            MessageDialogFragment.this.invokeListener(listener, v, shouldInvoke);
                        }
                    })
                    .start();

            binding
                    .contentLayout
                    .animate()
                    .alpha(0f)
                    .start();
        } else if (getLifecycle().getCurrentState().equals(Lifecycle.State.RESUMED)) {
            // The inherited dismiss closes at once, and the listener runs only after the dialog is
            // gone.
            super.dismiss();

            performClick(listener, v, shouldInvoke);
        }
    }

    private int getScreenWidth() {
        // Width in pixels of the activity's default display, or 0 when there is no activity or
        // window manager.
        if(getActivity() != null && getActivity().getWindowManager() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        }
        return 0;
    }

    private void bindButtons() {
        // An empty text hides the button, leaving its listener unreachable. DialogHelper always
        // supplies a primary text, falling back to a default.
        if (!TextUtils.isEmpty(primaryButtonText)) {
            binding.firstButton.setText(primaryButtonText);
            binding.firstButton.setOnClickListener(primaryListener);
            binding.firstButton.setTextColor(textColor);
            binding.firstButton.setVisibility(View.VISIBLE);
        } else {
            binding.firstButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(secondaryButtonText)) {
            binding.secondButton.setText(secondaryButtonText);
            binding.secondButton.setOnClickListener(secondaryListener);
            binding.secondButton.setTextColor(textColor);
            binding.secondButton.setVisibility(View.VISIBLE);
        } else {
            binding.secondButton.setVisibility(View.GONE);
        }
    }

    private void bindDivider() {
        if (showDivider) {
            binding.divider.setBackgroundColor(textColor);
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.divider.setVisibility(View.GONE);
        }
    }

    private void bindMessage() {
        if (!TextUtils.isEmpty(message)) {
            binding.secondLabel.setText(message);
        } else {
            // Hidden when empty; no branch here sets it to VISIBLE.
            binding.secondLabel.setVisibility(View.GONE);
        }
    }

    private void bindAdapter() {
        if (adapter != null) {
            RecyclerView list = binding.recyclerView;
            list.setVisibility(View.VISIBLE);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(adapter);
            // Lets the list close the dialog through the same animated dismiss.
            adapter.setDismissCallback(this::dismiss);
            // Refreshes the rows once the adapter is attached.
            adapter.notifyDataSetChanged();
        }
    }

    private void bindTitleAndIcon() {
        if (!TextUtils.isEmpty(title)) {
            binding.firstLabel.setText(title);
        } else {
            binding.firstLabel.setVisibility(View.GONE);
        }

        if (iconResId != 0) {
            binding.imageView.setImageResource(iconResId);
            binding.imageView.setVisibility(View.VISIBLE);
        } else {
            binding.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Moves the header back from its off-screen offset to its layout position and fades the
        // content to fully opaque.
        binding
                .headerLayout
                .animate()
                .translationX(0)
                .start();

        binding
                .contentLayout
                .animate()
                .alpha(1f)
                .start();

        // Closes a dialog with nothing to show. Because setPrimaryButton always stores a wrapper,
        // this fires only when neither button setter was called and the title and message are
        // empty. dismissAllowingStateLoss skips the animation and does not throw after state is
        // saved.
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(title) && TextUtils.isEmpty(primaryButtonText) && TextUtils.isEmpty(secondaryButtonText) && primaryListener == null && secondaryListener == null) {
            dismissAllowingStateLoss();
        }
    }

    private void handlePrimaryClick(boolean shouldClose, View.OnClickListener listener, View v) {
        // Example: the first closing click starts the dismiss with shouldInvoke true and sets
        // handled. A second tap during the slide passes false, so the listener runs once.
        if (shouldClose)
            animateDismiss(listener, v, !handled);
        else if (listener != null && !handled)
            listener.onClick(v);

        // A non-closing click sets handled back to false, which also lets a later closing click
        // call its listener again.
        handled = shouldClose;
    }

    private void handleSecondaryClick(boolean shouldClose, View.OnClickListener listener, View v) {
        // Mirrors handlePrimaryClick and shares the same handled flag, so a closing click on
        // either button stops further listener calls from both.
        if (shouldClose)
            animateDismiss(listener, v, !handled);
        else if (listener != null && !handled)
            listener.onClick(v);

        handled = shouldClose;
    }

    private void performClick(View.OnClickListener listener, View v, boolean enableExecution) {
        if (listener != null && enableExecution)
            listener.onClick(v);
    }

    /**
     * Package-private wrapper called from the animation listener's anonymous class.
     */
    void invokeListener(View.OnClickListener listener, View v, boolean shouldInvoke) {
        performClick(listener, v, shouldInvoke);
    }
}
