package app.fullscreen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.ui.helpers.setMarginsPx

object FullscreenHelper {

    private val registered = mutableMapOf<Fragment, () -> Unit>()

    /**
     * Applies the fullscreen window setup for [fragment].
     * If the fragment is currently STARTED and none of its child fragments has a view, applies
     * immediately. The parent fragment manager is always observed as well, so applying fires
     * whenever [fragment] starts; child fragments get the setup applied when they start.
     */
    @JvmStatic
    fun applyToFragment(
        fragment: Fragment,
        lightStatusBar: Boolean,
        consumeTopInset: Boolean,
        restoreOnStop: Boolean = true,
        transparentStatus: Boolean = true
    ) {
        // Only exactly STARTED applies now; a RESUMED fragment skips this and waits for its next
        // start callback.
        if (fragment.lifecycle.currentState == Lifecycle.State.STARTED) {
            // A child fragment with a view gets its own setup from the child callbacks, so the
            // parent applies only when no child has one.
            if (fragment == fragment && fragment.childFragmentManager.fragments.none { it.view != null }) {
                applyToWindow(
                    fragment.requireActivity(),
                    fragment.requireView(),
                    (fragment as? Host)?.getInsetView(),
                    lightStatusBar,
                    fragment is Host,
                    transparentStatus
                )
            }
        }

        // re-apply whenever the fragment itself starts, restore when it stops
        registered.remove(fragment)?.invoke()
        val parentCallbacks =
            object : FragmentManager.FragmentLifecycleCallbacks() {
                // Registered non-recursively, so only direct fragments of the parent manager
                // arrive here and f == fragment selects this one.
                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    super.onFragmentStarted(fm, f)
                    if (f == fragment && f.childFragmentManager.fragments.none { it.view != null }) {
                        applyToWindow(
                            f.requireActivity(),
                            f.requireView(),
                            (f as? Host)?.getInsetView(),
                            lightStatusBar,
                            fragment is Host,
                            transparentStatus
                        )
                    }
                }

                override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                    super.onFragmentStopped(fm, f)
                    // Only this fragment's stop restores the status bar, and only when
                    // restoreOnStop is set.
                    if (restoreOnStop && f == fragment) restoreStatusBar(f.requireActivity())
                }

                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentDestroyed(fm, f)
                    if (f == fragment) registered.remove(fragment)?.invoke()
                }
            }
        val parentManager = fragment.parentFragmentManager
        parentManager.registerFragmentLifecycleCallbacks(parentCallbacks, false)

        // apply logic on nested subfragments
        val childCallbacks =
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    super.onFragmentStarted(fm, f)
                    // Child fragments without a view are skipped, since requireView would throw.
                    if (f.view != null) {
                        applyToWindow(
                            f.requireActivity(),
                            f.requireView(),
                            if (f is Host) f.getInsetView() else (f.requireView() as ViewGroup).getChildAt(
                                0
                            ),
                            lightStatusBar,
                            f is Host,
                            transparentStatus
                        )
                    }
                }

                override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                    super.onFragmentStopped(fm, f)
                    // The stopping child may still be listed, so at most one entry means none is
                    // left and the parent's own setup is re-applied.
                    if (restoreOnStop && fm.fragments.size <= 1) {
                        // if no fragments (after pop) or last fragment removed
                        applyToWindow(
                            f.requireActivity(),
                            fragment.requireView(),
                            (fragment as? Host)?.getInsetView(),
                            lightStatusBar,
                            fragment is Host,
                            transparentStatus
                        )
                    }
                }
            }
        val childManager = fragment.childFragmentManager
        childManager.registerFragmentLifecycleCallbacks(childCallbacks, false)
        registered[fragment] = {
            parentManager.unregisterFragmentLifecycleCallbacks(parentCallbacks)
            childManager.unregisterFragmentLifecycleCallbacks(childCallbacks)
        }
    }

    /** Climb from a [Context] up to the hosting [Window]. */
    private fun findWindow(context: Context): Window? {
        var ctx = context
        // Walks wrappers until an Activity; returns null if the chain ends without one.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx.window
            ctx = ctx.baseContext
        }
        return null
    }

    private fun systemUiFlags(lightStatusBar: Boolean): Int {
        var flags = 0
        if (lightStatusBar) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Layout flags are always set; e.g. lightStatusBar false gives LAYOUT_STABLE or
        // LAYOUT_FULLSCREEN.
        flags =
            flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        return flags
    }

    /**
     * Installs the insets listener on [rootView] and requests a fresh layout and insets pass.
     */
    private fun installInsetsListener(rootView: View, insetView: View?, consumeTopInset: Boolean) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            applyInsets(rootView, insetView, consumeTopInset, v, insets)
        }
        rootView.requestLayout()
        // Forces a new insets pass so the listener runs even if insets were already dispatched.
        rootView.requestApplyInsets()
    }

    /**
     * Called once [insets] change (or are freshly available).
     * If [rootView] or [insetView] fits system windows, [rootView] gets the insets without the
     * top and bottom parts, and the top inset becomes [insetView]'s top margin when
     * [consumeTopInset] is true.
     * Otherwise [insetView], if not null, gets the top inset as its top margin.
     */
    private fun applyInsets(
        rootView: View,
        insetView: View?,
        consumeTopInset: Boolean,
        ignoredView: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {

        // if either the rootView or the insetView can handle insets we consume and distribute insets
        if (rootView.fitsSystemWindows || insetView?.fitsSystemWindows == true) {
            // Top and bottom are zeroed so default handling pads only left and right; e.g. insets
            // (0,63,0,126) reach rootView as (0,0,0,0).
            ViewCompat.onApplyWindowInsets(
                rootView,
                insets.replaceSystemWindowInsets(
                    insets.systemWindowInsetLeft,
                    0,
                    insets.systemWindowInsetRight,
                    0
                )
            )

            // With consumeTopInset false the inset view's margin is left as is.
            if (consumeTopInset) insetView?.setMarginsPx(top = insets.systemWindowInsetTop)
        } else if (insetView != null) {
            // if neither the rootView nor insetView fits system windows, insetView gets the top inset as margin
            insetView.setMarginsPx(top = insets.systemWindowInsetTop)
        }

        // The original insets are returned unconsumed.
        return insets
    }


    /** Makes the status bar transparent and lays the content out behind it. */
    private fun applyTransparentStatusBar(context: Context, lightStatusBar: Boolean) {
        // Throws if the context is not backed by an Activity.
        val window = findWindow(context)!!
        // The system bar background flag must be set and translucent status cleared, or
        // statusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Replaces all decor view flags instead of adding to them.
        window.decorView.systemUiVisibility = systemUiFlags(lightStatusBar)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Apply the common window-level setup for fragments and callers. */
    fun applyToWindow(
        activity: Activity,
        rootView: View,
        view: View?,
        lightStatusBar: Boolean,
        consumeTopInset: Boolean,
        transparentStatus: Boolean
    ) {
        // With transparentStatus false the window is untouched, but the insets listener is still
        // installed.
        if (transparentStatus) {
            applyTransparentStatusBar(activity, lightStatusBar)
        }

        installInsetsListener(rootView, view, consumeTopInset)
    }

    /**
     * Sets the fullscreen layout flags on [view], plus the light status bar flag
     * when [lightStatusBar] is true.
     */
    fun setSystemUiFlags(view: View, lightStatusBar: Boolean) {
        // Overwrites any flags already on the view.
        view.systemUiVisibility = systemUiFlags(lightStatusBar)
    }

    /** Restore a visible, opaque status bar. */
    fun restoreStatusBar(context: Context) {
        val window = findWindow(context)!!
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.WHITE

        // Replaces all flags, dropping the fullscreen layout flags; dark icons suit the white bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Supplies the view that receives the top inset as its margin.
     */
    interface Host {
        fun getInsetView(): View
    }
}
