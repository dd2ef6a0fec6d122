/*
 * Sends a Glide drawable request into an ImageSwitcher, either through the switcher's own
 * animation or by cross-fading inside its current view.
 */
package app.flight.status

import android.graphics.drawable.Drawable
import android.widget.ImageSwitcher
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

fun RequestBuilder<Drawable>.loadImage(imageSwitcher: ImageSwitcher, useTarget: Boolean) {

    if (useTarget) {
        // Hand the drawable to the switcher so it animates between its two views.
        into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                imageSwitcher.setImageDrawable(resource)
            }

            // Nothing is cleared here, so the switcher keeps showing the last drawable when Glide
            // clears the request.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    } else {
        // The visible child must be an ImageView for this cast, as configureWithDefaults builds
        // it, and Glide's cross-fade stands in for the switch animation.
        transition(DrawableTransitionOptions.withCrossFade())
            .into(imageSwitcher.currentView as ImageView)
    }
}
