/*
 * Drives a status panel inside a LinearLayout that the caller supplies. The constructor binds the
 * child views, then refresh reads LoadingIndicatorModel and LoadingIndicator through getInstance
 * and sets the headline, message, update button and icon from them. The container's own visibility
 * is switched by toggleVisibility, which also runs when the container loses focus, and fadeOut
 * animates the container away. Each update reads fresh state, so refresh must be called again
 * whenever the model or the loading flag changes.
 */
package com.renrilor.android.presentation.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;
import com.renrilor.android.models.LoadingIndicatorModel;

import app.version.LoadingIndicator;

/**
 * Shows the shared LoadingIndicatorModel and LoadingIndicator (the flight sync's pending loads)
 * in an existing container. The container must hold every bound view.
 */
public class LoadingIndicatorContentView {
    /**
     * Used only to load the rotation animation in updateIcon.
     */
    private final Context context;
    /**
     * The view whose visibility and alpha this class switches. The bound views are looked up
     * inside it.
     */
    private final LinearLayout container;
    @BindView(R.id.bt_loading_indicator_update)
    AppCompatButton btLoadingIndicatorUpdate;

    @BindView(R.id.v_loading_indicator_separator)
    View vLoadingIndicatorSeparator;

    @BindView(R.id.iv_loading_indicator_message_icon)
    ImageView ivLoadingIndicatorMessageIcon;

    @BindView(R.id.tv_loading_indicator_headline)
    EwCustomTextView tvLoadingIndicatorHeadline;

    @BindView(R.id.tv_loading_indicator_message)
    EwCustomTextView tvLoadingIndicatorMessage;

    public LoadingIndicatorContentView(final Context context, final LinearLayout container) {
        this.context = context;
        this.container = container;
        // Binding must come before the focus listener and refresh, because every update method
        // dereferences the bound fields. Binding fails if the container lacks any of the five ids.
        ButterKnife.bind(this, container);

        // Toggle the indicator when the container loses focus
        container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // Only losing focus toggles, so a visible panel becomes GONE when focus leaves it.
                if (!hasFocus) {
                    toggleVisibility();
                }
            }
        });

        // Fills the views from the current state right away, so the panel is never shown with
        // stale texts.
        refresh();
    }

    /**
     * The button and separator share one rule: both are shown only while the model reports an
     * error and loading has stopped. For example, isError true while isLoading is true hides both.
     */
    private void updateButtons() {
        final LoadingIndicatorModel model = LoadingIndicatorModel.getInstance();
        if (model.isError() && !LoadingIndicator.getInstance().isLoading()) {
            this.btLoadingIndicatorUpdate.setVisibility(View.VISIBLE);
            this.vLoadingIndicatorSeparator.setVisibility(View.VISIBLE);
        } else {
            this.btLoadingIndicatorUpdate.setVisibility(View.GONE);
            this.vLoadingIndicatorSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three icons in priority order: error (error and not loading), then sync
     * (loading, whatever the error flag), then success.
     */
    private void updateIcon() {
        final LoadingIndicatorModel model = LoadingIndicatorModel.getInstance();
        // Clears any earlier rotation first, so the icon stops spinning once loading ends and the
        // error or success icon is set.
        ivLoadingIndicatorMessageIcon.clearAnimation();
        if (model.isError() && !LoadingIndicator.getInstance().isLoading()) {
            ivLoadingIndicatorMessageIcon.setImageResource(R.drawable.ic_notification_error);
        } else if (LoadingIndicator.getInstance().isLoading()) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.rotation_infinite);
            ivLoadingIndicatorMessageIcon.setAnimation(rotateAnimation);
            ivLoadingIndicatorMessageIcon.setImageResource(R.drawable.ic_notification_sync);
            rotateAnimation.startNow();
        } else {
            ivLoadingIndicatorMessageIcon.setImageResource(R.drawable.ic_notification_success);
        }
    }

    /**
     * The headline is set in every state, unlike the message.
     */
    private void updateHeadline() {
        final LoadingIndicatorModel model = LoadingIndicatorModel.getInstance();

        tvLoadingIndicatorHeadline.setText(model.getHeadline());
    }

    private void updateMessage() {
        final LoadingIndicatorModel model = LoadingIndicatorModel.getInstance();

        // Uses the same error-and-not-loading rule as the button. In every other state the message
        // is GONE and its old text is left unchanged.
        if (model.isError() && !LoadingIndicator.getInstance().isLoading()) {
            tvLoadingIndicatorMessage.setVisibility(View.VISIBLE);
            tvLoadingIndicatorMessage.setText(model.getMessage());
        } else {
            tvLoadingIndicatorMessage.setVisibility(View.GONE);
        }
    }

    public void fadeOut() {
        // Animates the container's alpha from 1 to 0 over 2000 ms.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f);
        animator.setDuration(2000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if (container != null) {
                    // The alpha stays at 0 after this, so the container is invisible until
                    // toggleVisibility shows it again and resets the alpha.
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
        animator.start();
    }

    public boolean isShown() {
        // INVISIBLE and GONE both count as not shown.
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the button regardless of the model. A later refresh hides it again unless the model is
     * in the error-and-not-loading state. The listener stays set, because refresh never replaces
     * it.
     */
    public void showUpdateButton(final View.OnClickListener listener) {
        vLoadingIndicatorSeparator.setVisibility(View.VISIBLE);
        btLoadingIndicatorUpdate.setVisibility(View.VISIBLE);
        btLoadingIndicatorUpdate.setOnClickListener(listener);
    }

    public void toggleVisibility() {
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // Drops any view animation attached to the container when it is shown, and restores
            // the alpha a finished fadeOut left at 0.
            container.setAnimation(null);
            container.setAlpha(1f);
        }
    }

    /**
     * Each step re-reads the shared state. The icon step also restarts the rotation while loading.
     */
    public void refresh() {
        updateHeadline();
        updateMessage();
        updateButtons();
        updateIcon();
    }
}
