/*
 * Drives a passenger-count form inflated from a view stub. The constructor fills the section
 * labels and sends each increase, decrease and action click to a matching InfoWindowEventRouter
 * call. Public setters push counts, enabled states, the button label and up to two notifications
 * back into the views. Every view access goes through bindingHolder.binding, so each call silently
 * does nothing while that binding is null. Instances are built through create, which handles
 * inflation and binding.
 */
package ui.passengers2

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

import app.binding.FragmentViewBindingHolder
import app.layout.binding.ScrollFormBinding
import app.resources.Colors
import app.resources.Drawables
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.ui.helpers.colorSpan
import app.ui.helpers.deferredInflateStubLayout as inflateStub
import app.ui.helpers.setIconSpan

import com.bravaren.v1.ui.utilities.DpPixelConverter
import com.bravaren.v2.app.core.presentation.customview.EwCustomInViewNotification
import com.bravaren.v2.app.core.presentation.viewbinding.NullableBindingHolder

import passenger.select.PassengerSelectionSheet
import passengers.InfoWindow as PassengerType2

class InfoWindowPresenter(
    private val bindingHolder: NullableBindingHolder<ScrollFormBinding>,
    private val eventRouter: InfoWindowEventRouter,
    context: Context
) {
    private val singularLabel = context.getString(ResourceIds.passengerLabelSingular)
    private val pluralLabel = context.getString(ResourceIds.passengerLabelPlural)

    private val infantsTitle = context.getString(ResourceIds.infantsInfoTitle)
    private val infantsText = context.getString(ResourceIds.infantsInfoText)

    private val groupTitle = context.getString(ResourceIds.groupBookingInfoTitle)
    private val groupText = context.getString(ResourceIds.groupBookingInfoText)
    private val groupHighlight = context.getString(ResourceIds.groupBookingInfoLink)

    private val iconColor = ContextCompat.getColor(context, Colors.infoLink)
    /**
     * The strings, colour and icon are resolved once from the passed context. The !! makes
     * construction throw if the drawable is null, and the bounds give the icon a fixed 16 by 16 dp
     * size in pixels.
     */
    private val icon = ContextCompat.getDrawable(context, Drawables.infoLinkIcon)!!
        .apply { setBounds(0, 0, DpPixelConverter.dpToPx(16), DpPixelConverter.dpToPx(16)) }

    /**
     * Runs only once: if the binding is null here, no labels or listeners are ever set. The first
     * section is adults, the second children and the third infants; imageEnd increases and
     * imageStart decreases.
     */
    init {
        bindingHolder.binding?.apply {
            firstSection.textTertiary.setText(context.getString(ResourceIds.adultsTitle))
            firstSection.textSecondary.setText(context.getString(ResourceIds.adultsSubtitle))

            firstSection.imageEnd.setOnClickListener { onAdultsIncreaseClick(it) }
            firstSection.imageStart.setOnClickListener { onAdultsDecreaseClick(it) }

            secondSection.textTertiary.setText(context.getString(ResourceIds.childrenTitle))
            secondSection.textSecondary.setText(context.getString(ResourceIds.childrenSubtitle))

            secondSection.imageEnd.setOnClickListener { onChildrenIncreaseClick(it) }
            secondSection.imageStart.setOnClickListener { onChildrenDecreaseClick(it) }

            thirdSection.textTertiary.setText(context.getString(ResourceIds.infantsTitle))
            thirdSection.textSecondary.setText(context.getString(ResourceIds.infantsSubtitle))

            thirdSection.imageEnd.setOnClickListener { onInfantsIncreaseClick(it) }
            thirdSection.imageStart.setOnClickListener { onInfantsDecreaseClick(it) }

            actionButton.setOnClickListener { onPrimaryActionClick(it) }
            subtitleText.setOnClickListener { onSecondaryActionClick(it) }
        }
    }

    /**
     * Fills a notification for one type and always makes it visible. Group-booking text is
     * groupText, a space, groupHighlight and a trailing %icon% marker. The highlight goes to
     * colorSpan with iconColor, and the marker goes to setIconSpan with icon. The infants case
     * clears the click listener because the same notification views are rebound on every call.
     */
    private fun showNotification(notification: EwCustomInViewNotification, type: PassengerType2) {
        when (type) {
            PassengerType2.GROUP_BOOKING -> {
                notification.setTitle(groupTitle)
                val text = SpannableString("${groupText} ${groupHighlight}%icon%")
                text.colorSpan(groupHighlight, iconColor)
                text.setIconSpan("%icon%", icon)
                notification.setText(text)
                notification.setOnClickListener { onGroupBookingNotificationClick(it) }
            }
            PassengerType2.TRAVELING_WITH_INFANTS -> {
                notification.setTitle(infantsTitle)
                notification.setText(infantsText)
                notification.setOnClickListener(null)
            }
            else -> {}
        }
        notification.visibility = View.VISIBLE
    }

    private fun onGroupBookingNotificationClick(view: View) {
        eventRouter.onGroupBookingNoticeClicked()
    }

    private fun hideNotification(notification: EwCustomInViewNotification) {
        notification.visibility = View.GONE
    }

    private fun onAdultsIncreaseClick(view: View) {
        eventRouter.onAdultAdded()
    }

    private fun onAdultsDecreaseClick(view: View) {
        eventRouter.onAdultRemoved()
    }

    private fun onChildrenIncreaseClick(view: View) {
        eventRouter.onChildAdded()
    }

    private fun onChildrenDecreaseClick(view: View) {
        eventRouter.onChildRemoved()
    }

    private fun onInfantsIncreaseClick(view: View) {
        eventRouter.onInfantAdded()
    }

    private fun onInfantsDecreaseClick(view: View) {
        eventRouter.onInfantRemoved()
    }

    private fun onPrimaryActionClick(view: View) {
        eventRouter.onConfirmClicked()
    }

    private fun onSecondaryActionClick(view: View) {
        eventRouter.onTravelingWithChildrenClicked()
    }

    /**
     * Toggles only the decrease control (imageStart), leaving increase untouched; the children and
     * infants setters follow the same pattern.
     */
    fun setAdultsEnabled(enabled: Boolean) {
        bindingHolder.binding?.apply {
            firstSection.imageStart.isEnabled = enabled
        }
    }

    fun setChildrenEnabled(enabled: Boolean) {
        bindingHolder.binding?.apply {
            secondSection.imageStart.isEnabled = enabled
        }
    }

    fun setInfantsEnabled(enabled: Boolean) {
        bindingHolder.binding?.apply {
            thirdSection.imageStart.isEnabled = enabled
        }
    }

    fun setAdultsCount(count: Int) {
        bindingHolder.binding?.apply {
            firstSection.textPrimary.text = count.toString()
        }
    }

    fun setChildrenCount(count: Int) {
        bindingHolder.binding?.apply {
            secondSection.textPrimary.text = count.toString()
        }
    }

    fun setInfantsCount(count: Int) {
        bindingHolder.binding?.apply {
            thirdSection.textPrimary.text = count.toString()
        }
    }

    /**
     * A count of 1 selects singularLabel, and any other value, 0 included, selects pluralLabel. So
     * 2 yields "2 " followed by pluralLabel.
     */
    fun setPassengerLabel(count: Int) {
        val label = if (count == 1) singularLabel else pluralLabel
        bindingHolder.binding?.apply {
            actionButton.text = "$count $label"
        }
    }

    fun bindInfoWindows(infoWindows: Set<PassengerType2>) {
        bindingHolder.binding?.apply {

            // The transition root is the CoordinatorLayout above the FrameLayout that is
            // scrollView's grandparent. Any other hierarchy yields null, and the visibility
            // changes below apply without animation.
            val animTransition = when (val parent = scrollView.parent.parent) {
                is FrameLayout -> {
                    when (val coordinatorLayout = parent.parent) {
                        is CoordinatorLayout -> coordinatorLayout
                        else -> null
                    }
                }
                else -> null
            }

            // This must run before the visibility changes so the starting layout is captured and
            // animated on the next frame.
            animTransition?.apply {
                TransitionManager.beginDelayedTransition(this)
            }

            // Slots follow the set's iteration order. With one entry the first notification shows
            // it and the second hides, an empty set hides both, and entries past the second are
            // never shown.
            listOf(
                firstNotification,
                secondNotification
            ).forEachIndexed { index, notification ->

                if (index < infoWindows.size) {
                    showNotification(notification, infoWindows.elementAt(index))
                } else {
                    hideNotification(notification)
                }
            }
        }
    }

    companion object {
        /**
         * Binds ScrollFormBinding to the inflated stub layout and ties it to the fragment through
         * FragmentViewBindingHolder. The stub's context supplies the presenter's resources.
         */
        fun create(
            fragment: PassengerSelectionSheet,
            stubView: ViewStub,
            eventRouter: InfoWindowEventRouter
        ) : InfoWindowPresenter {
            val binding = ScrollFormBinding.bind(
                stubView.inflateStub(LayoutIds.passengerInfoWindows)
            )

            val bindingHolder = FragmentViewBindingHolder(fragment, binding)
            val context = stubView.context
            return InfoWindowPresenter(bindingHolder, eventRouter, context)
        }
    }
}
