/*
 * Builds short view animations: a 200 ms alpha fade, and a 200 ms vertical slide combined with a
 * fade. Each call returns a new, unstarted animation for the caller to attach to a view.
 */
package app.ui;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.core.view.animation.PathInterpolatorCompat;

public abstract class Animations {

    public static final Animation fadeAnimation(float from_alpha, float to_alpha) {
        Animation fadeAnimation = new AlphaAnimation(from_alpha, to_alpha);
        fadeAnimation.setInterpolator(PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f));
        fadeAnimation.setDuration(200);
        return fadeAnimation;
    }

    public static final Animation slideFadeAnimation(float from_position, float to_position, long offset) {
        // Only the y values move, as fractions of the view's own height. For example, 1.0 to 0.0
        // slides in from one view height below into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, from_position, Animation.RELATIVE_TO_SELF, to_position);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(200);
        translateAnimation.setStartOffset(offset);

        AlphaAnimation alphaAnimation = new AlphaAnimation(to_position, from_position);
        alphaAnimation.setInterpolator(PathInterpolatorCompat.create(0.F, 0.F, 0.4f, 1.f));
        alphaAnimation.setDuration(200);
        alphaAnimation.setStartOffset(offset);

        // Passing false lets each child keep its own interpolator. Both children share the
        // duration and the start offset, so they run together after the delay.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }
}
