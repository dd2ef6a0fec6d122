/*
 * Binds the bottom sheet Lottie layout: a FrameLayout container and its animation view. inflate
 * creates the layout and passes the root to bind. bind finds the container, then the animation
 * under ViewIds.simpleLottie, and throws naming whichever was missing first.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class LottieFrameBinding implements ViewBinding {

    /**
     * Filled from ViewIds.simpleLottie.
     */
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final FrameLayout rootView;

    private LottieFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
                               @NonNull LottieAnimationView lottieAnimationView) {
        this.rootView = rootView;
        this.container = frameLayout;
        this.animation = lottieAnimationView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.bottom_sheet_lottie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieFrameBinding bind(@NonNull View rootView) {
        // id is reassigned before the second lookup, so a missing animation is reported as
        // ViewIds.simpleLottie and a missing container as ViewIds.container.
        int id = ViewIds.container;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = ViewIds.simpleLottie;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView != null) {
                // The root is cast to FrameLayout only after both lookups succeed.
                return new LottieFrameBinding((FrameLayout) rootView, frameLayout, lottieAnimationView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
