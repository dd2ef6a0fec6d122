/*
 * Drives a status icon, an overlay image and a banner on an activity, and picks one of three
 * displays on each refresh. refresh runs showState on the UI thread. showState resets the banner,
 * then shows a spinning loading icon while LoadingIndicator reports loading, or a static icon when
 * alternateMode is set. Otherwise it hides the icon and fades the overlay out over two seconds.
 * alternateMode and the messages are static, so all instances share them, and useDefaultMessages
 * and useAlternateMessages switch them. Clicking the icon toggles the banner. Clicking the banner
 * action toggles it and notifies the DismissListener, and release detaches both views.
 */
package app.status;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrilor.android.Renrilor;

import app.resources.Attrs;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.version.LoadingIndicator;
import ui.status.StatusBannerController;

public class StatusIndicator {

    private Activity activity;
    private ImageView iconView;
    private ImageView overlayView;

    /**
     * Notified after the banner action was clicked.
     */
    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Set only by the two use...Messages methods and read by showState to choose the static icon.
     */
    public static boolean alternateMode = false;
    public static String primaryMessage;
    public static String secondaryMessage;

    private StatusBannerController banner;

    public StatusIndicator(Activity activity, final DismissListener mDismissListener,
            final ImageView iconImageView, final ImageView overlayImageView,
            final LinearLayout dismissButton) {
        this.activity = activity;
        this.iconView = iconImageView;
        iconImageView.setOnClickListener(this::onIconClick);
        this.overlayView = overlayImageView;

        banner = new StatusBannerController(activity, dismissButton);
        banner.setOnActionClickListener(view -> onDismissClick(mDismissListener, view));
    }

    /**
     * Fades only a visible banner. It runs both when the overlay fade starts and when it ends, so
     * the second call usually finds nothing to do.
     */
    private void fadeOutBanner() {
        if (banner != null && banner.isVisible()) {
            banner.fadeOut();
        }
    }

    /**
     * Hides a visible banner and then refreshes it, so each showState starts from a hidden banner.
     */
    private void resetBanner() {
        if (banner.isVisible()) {
            banner.toggleVisibility();
        }
        banner.refresh();
    }

    private void onIconClick(final View view) {
        banner.toggleVisibility();
    }

    /**
     * The listener may be null, in which case the click only toggles the banner.
     */
    private void onDismissClick(final DismissListener mDismissListener, final View view) {
        banner.toggleVisibility();
        if (mDismissListener != null) {
            mDismissListener.onDismissed();
        }
    }

    /**
     * Registered in fadeOutOverlay. It hides the overlay while the banner is visible, and
     * otherwise clears the overlay's view animation and shows it. Either way, the banner is
     * toggled afterwards.
     */
    private void onOverlayClick(final View view) {
        if (banner.isVisible()) {
            view.setVisibility(View.GONE);
        } else {
            view.setAnimation(null);
            view.setVisibility(View.VISIBLE);
        }
        banner.toggleVisibility();
    }

    private void showState() {

        resetBanner();

        if (iconView != null) {
            iconView.clearAnimation();
        }
        // Loading is checked first, so it wins over alternateMode.
        if (LoadingIndicator.getInstance().isLoading()) {
            showAnimatedIcon();
        } else if (alternateMode) {
            showStaticIcon();
        } else {
            fadeOutOverlay();
        }

    }

    public static void useDefaultMessages() {
        // secondaryMessage is left as it was last set.
        alternateMode = false;

        primaryMessage = Renrilor.getAppContext().getString(ResourceIds.defaultPrimaryMessage);
    }

    public static void useAlternateMessages() {
        alternateMode = true;

        primaryMessage = Renrilor.getAppContext().getString(ResourceIds.alternatePrimaryMessage);
        secondaryMessage = Renrilor.getAppContext().getString(ResourceIds.alternateSecondaryMessage);
    }

    private void showAnimatedIcon() {
        // Resets the shared mode to default. A refresh after loading ends then takes the fade path
        // unless useAlternateMessages is called again.
        useDefaultMessages();
        if (overlayView != null) {
            overlayView.clearAnimation();
            overlayView.setVisibility(View.GONE);
        }
        if (iconView != null) {
            iconView.clearAnimation();
            iconView.setImageResource(Drawables.loadingIcon);
            iconView.setVisibility(View.VISIBLE);
            final Animation animation = AnimationUtils.loadAnimation(activity, Attrs.iconAnimation);
            iconView.startAnimation(animation);
            // startNow sets the animation's start time to the current time instead of the next
            // drawn frame.
            animation.startNow();
        }
    }

    private void showStaticIcon() {
        if (overlayView != null) {
            overlayView.clearAnimation();
            overlayView.setVisibility(View.GONE);
        }
        if (iconView != null) {
            iconView.clearAnimation();
            iconView.setImageResource(Drawables.alternateModeIcon);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    private void fadeOutOverlay() {
        // Nothing to do when both views exist and neither is visible
        if (iconView != null && iconView.getVisibility() != View.VISIBLE
                && overlayView != null && overlayView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (iconView != null) {
            iconView.setVisibility(View.GONE);
            iconView.clearAnimation();
        }
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setOnClickListener(this::onOverlayClick);

            // Alpha goes from 1 to 0. The view is left at alpha 0, and each later fade starts
            // again from 1.
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", 1.0f,
                    0.0f);
            objectAnimator.setDuration(2000);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked again because release may clear the field while the animation runs.
                    if (overlayView != null) {
                        overlayView.setVisibility(View.GONE);
                    }
                    fadeOutBanner();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            objectAnimator.start();
            // The banner starts fading at once, alongside the overlay, without waiting for the
            // animator to end.
            fadeOutBanner();
        }
    }

    /**
     * Hides both views and drops the references. Afterwards the null checks make the show methods
     * and the fade end skip them. The banner and activity are kept.
     */
    public void release() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
            overlayView.clearAnimation();
            overlayView = null;
        }
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
            iconView.clearAnimation();
            iconView = null;
        }
    }

    public void refresh() {
        // runOnUiThread runs showState at once on the UI thread and posts it from any other
        // thread, because showState changes views.
        activity.runOnUiThread(this::showState);
    }
}
