/*
 * Drives a status banner through ButtonTextBinding. refresh reads the static StatusIndicator
 * fields and the LoadingIndicator singleton, then sets the title, subtitle, action button and
 * icon. Alternate mode while not loading shows the subtitle, button and alternate icon; loading
 * shows a rotating icon and hides the extras; otherwise only the default icon shows. Nothing here
 * observes the indicators, so callers must call refresh after they change. The root's visibility
 * is flipped on focus loss or by callers, and fadeOut animates it away.
 */
package ui.status;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import app.layout.binding.ButtonTextBinding;
import app.resources.Attrs;
import app.resources.Drawables;
import app.status.StatusIndicator;
import app.version.LoadingIndicator;

public class StatusBannerController {
    private final Context context;
    private final ButtonTextBinding binding;

    public StatusBannerController(Context context, LinearLayout rootView) {
        this.context = context;
        this.binding = ButtonTextBinding.bind(rootView);

        // Toggle the banner when it loses focus
        rootView.setOnFocusChangeListener(this::onFocusChanged);

        // This runs last because every updater reads through binding, so the banner matches the
        // indicator state as soon as it is built.
        refresh();
    }

    // region Update UI Components
    private void updateButtons() {
        // The same test appears in updateSubtitle and in updateIcon's first branch. The button and
        // the view beside it always change together.
        if (StatusIndicator.alternateMode && !LoadingIndicator.getInstance().isLoading()) {
            binding.button.setVisibility(View.VISIBLE);
            binding.view.setVisibility(View.VISIBLE);
        } else {
            binding.button.setVisibility(View.GONE);
            binding.view.setVisibility(View.GONE);
        }
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // toggleVisibility flips the current state rather than hiding, so a focus loss shows a
        // hidden banner and hides a shown one.
        if (!hasFocus) {
            toggleVisibility();
        }
    }

    private void updateIcon() {
        // Removes any earlier rotation first, so leaving the loading state does not keep a stale
        // spin on the icon.
        binding.imageView.clearAnimation();
        // When alternate mode and loading are both true, this branch fails and the loading branch
        // below wins.
        if (StatusIndicator.alternateMode && !LoadingIndicator.getInstance().isLoading()) {
            binding.imageView.setImageResource(Drawables.statusAlternate);
        } else if (LoadingIndicator.getInstance().isLoading()) {
            // A fresh animation is loaded on each refresh while loading; the clearAnimation above
            // detached the previous one.
            Animation rotateAnim = AnimationUtils.loadAnimation(context, Attrs.loadingAnimation);
            binding.imageView.setAnimation(rotateAnim);
            binding.imageView.setImageResource(Drawables.statusLoading);
            rotateAnim.startNow();
        } else {
            binding.imageView.setImageResource(Drawables.statusDefault);
        }
    }

    private void updateTitle() {
        // The title is set in every state, unlike the subtitle.
        binding.tvTitle.setText(StatusIndicator.primaryMessage);
    }

    private void updateSubtitle() {
        // When hidden, the subtitle keeps whatever text it last had until it is shown again.
        if (StatusIndicator.alternateMode && !LoadingIndicator.getInstance().isLoading()) {
            binding.tvSubTitle.setVisibility(View.VISIBLE);
            binding.tvSubTitle.setText(StatusIndicator.secondaryMessage);
        } else {
            binding.tvSubTitle.setVisibility(View.GONE);
        }
    }
    // endregion

    public void fadeOut() {
        // Takes the root's alpha from 1 to 0 over 2000 ms.
        ObjectAnimator fade = ObjectAnimator.ofFloat(binding.getRoot(), "alpha", 1f, 0f);
        fade.setDuration(2000L);
        fade.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after a cancel as well, because Animator calls onAnimationEnd after
                // onAnimationCancel. Alpha is left as the animation left it.
                binding.getRoot().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        fade.start();
    }

    public boolean isVisible() {
        // Only VISIBLE counts, so a root that is INVISIBLE or GONE reads as hidden, and one still
        // mid-fade reads as visible.
        return binding.getRoot().getVisibility() == View.VISIBLE;
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        // Shows the action controls whatever the mode. The next refresh runs updateButtons again
        // and may hide them.
        binding.view.setVisibility(View.VISIBLE);
        binding.button.setVisibility(View.VISIBLE);
        binding.button.setOnClickListener(listener);
    }

    public void toggleVisibility() {
        // Any state other than VISIBLE, including INVISIBLE, is treated as hidden and becomes
        // visible.
        if (binding.getRoot().getVisibility() == View.VISIBLE) {
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.getRoot().setVisibility(View.VISIBLE);
            // Detaches any view animation left on the root when it is shown again, and restores
            // the alpha a finished fadeOut left at 0.
            binding.getRoot().setAnimation(null);
            binding.getRoot().setAlpha(1f);
        }
    }

    /**
     * Re-derives title, subtitle, buttons and icon from the current indicator state. It leaves
     * root visibility and alpha alone, so a hidden or faded banner stays that way.
     */
    public void refresh() {
        updateTitle();
        updateSubtitle();
        updateButtons();
        updateIcon();
    }

}
