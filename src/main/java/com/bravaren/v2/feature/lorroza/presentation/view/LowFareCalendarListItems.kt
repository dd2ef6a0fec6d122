/*
 * Defines the low-fare calendar's two row models: a month title row, and a day row showing the
 * date, weekday, fare, promotion and departure/return markers. Day rows choose colours and icons
 * from the day's state set and compare the day's fare with the month's lowest fare passed in by
 * the controller. Rows share state on the enclosing object: weak references to the marker views
 * currently showing a selected icon, and one flag that lets only one day click through. A click
 * animates that row's marker, blanks the previously selected marker and then calls the selection
 * callback.
 */
package com.bravaren.v2.feature.lorroza.presentation.view

import android.graphics.Paint
import android.graphics.drawable.Animatable2
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.layout.binding.ConstraintMultiTextBinding
import app.layout.binding.TextViewBinding
import app.resources.Colors
import app.resources.Drawables
import app.resources.LayoutIds
import app.core.id.LocaleHelper
import calendar.DayLowestFareModel
import calendar.DayModel
import com.bravaren.v2.app.core.common.extensions.formatDayOfMonth
import com.bravaren.v2.app.core.domain.model.Money
import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel
import com.renrilor.android.Renrilor
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

object LowFareCalendarListItems {

    // Label views currently showing the selected departure / return day
    private var departureLabelRef: WeakReference<ImageView>? = null
    /**
     * These are weak references, so recycled row views are not kept alive by this object; they are
     * set only in bindDividers when a row binds as the selected day.
     */
    private var returnLabelRef: WeakReference<ImageView>? = null

    // Cleared on the first day click so that further clicks are ignored
    var selectionEnabled = true

    data class MonthSectionHeader(
        val month: YearMonth,
    ) : ViewBindingKotlinModel<TextViewBinding>(LayoutIds.monthSectionHeader) {

        override fun TextViewBinding.bind() {
            address.text = getHeaderTitle(month)
        }

        private fun getHeaderTitle(yearMonth: YearMonth): String {
            val monthDisplay: String = yearMonth.month.getDisplayName(TextStyle.FULL, LocaleHelper.locale)
            return "$monthDisplay ${yearMonth.year}"
        }
    }

    data class DayPriceItem(
        val data: DayLowestFareModel,
        val lowestFare: Money?,
        val isForDeparture: Boolean,
        val clickListener: (LocalDate) -> Unit,
    ) : ViewBindingKotlinModel<ConstraintMultiTextBinding>(LayoutIds.dayPriceItem) {

        override fun ConstraintMultiTextBinding.onReusableViewBindingInitialised() {
            // The strike-through is set once, when the reusable binding is created, so the
            // previous-price text stays crossed out on every rebind.
            textFifth.paintFlags = textFifth.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        override fun ConstraintMultiTextBinding.bind() {
            // Row views are reused, so the helpers set visibility and listeners in both branches;
            // otherwise a view would keep another day's values.
            bindDividers(this)
            bindDates(this)
            bindPrices(this)
            bindRootProperties(this)
        }

        private fun bindDates(binding: ConstraintMultiTextBinding) {
            val dayStates = data.dayModel.type
            val dateOnCalendar = data.dayModel.date

            binding.textFirst.text = dateOnCalendar.dayOfMonth.toString()
            binding.textHeader.text = formatDayOfMonth(
                dateOnCalendar.dayOfMonth,
                Locale.getDefault(),
            )
            binding.textSecond.text = dateOnCalendar.dayOfWeek.getDisplayName(TextStyle.FULL, LocaleHelper.locale)
            // A selected departure or return day takes precedence over UNAVAILABLE, which takes
            // precedence over the default; the chosen colour is applied to the day number, the
            // header and the weekday.
            val textColor: Int = when {
                dayStates.contains(DayModel.DayState.SELECTED_OUTDATE) -> {
                    Colors.selectedDayText.colorOf()
                }

                dayStates.contains(DayModel.DayState.SELECTED_RETURNDATE) -> {
                    Colors.selectedDayText.colorOf()
                }

                dayStates.contains(DayModel.DayState.UNAVAILABLE) -> Colors.unavailableDayText.colorOf()

                else -> Colors.dayText.colorOf()
            }
            binding.textFirst.setTextColor(textColor)
            binding.textHeader.setTextColor(textColor)
            binding.textSecond.setTextColor(textColor)
        }

        private fun bindDividers(binding: ConstraintMultiTextBinding) {
            val dayStates = data.dayModel.type
            // No divider on the first day of each month
            binding.divider.visibility = if (data.dayModel.date.dayOfMonth == 1) {
                View.GONE
            } else {
                View.VISIBLE
            }

            binding.imageFirst.visibility = if (dayStates.contains(DayModel.DayState.OUTDATE)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // When the day is also SELECTED_OUTDATE, its view is recorded in departureLabelRef so
            // that a later click on another day can blank this icon.
            if (dayStates.contains(DayModel.DayState.OUTDATE)) {
                binding
                    .imageFirst
                    .setImageResource(
                        if (dayStates.contains(DayModel.DayState.SELECTED_OUTDATE)) {
                            departureLabelRef = WeakReference(binding.imageFirst)
                            Drawables.departureLabelSelected
                        } else {
                            Drawables.departureLabel
                        },
                    )
            }
            // Same pattern for the return marker, recorded in returnLabelRef when the day is
            // SELECTED_RETURNDATE.
            if (dayStates.contains(DayModel.DayState.RETURNDATE)) {
                binding.imageSecond.setImageResource(
                    if (dayStates.contains(DayModel.DayState.SELECTED_RETURNDATE)) {
                        returnLabelRef = WeakReference(binding.imageSecond)
                        Drawables.returnLabelSelected
                    } else {
                        Drawables.returnLabel
                    },
                )
                binding.imageSecond.visibility = View.VISIBLE
            } else {
                binding.imageSecond.visibility = View.GONE
            }
        }

        private fun bindPrices(binding: ConstraintMultiTextBinding) {
            val dayStates = data.dayModel.type
            // Both fare texts show only when the day has a fare; their text and colours are left
            // as they are otherwise, since both are hidden.
            binding.textFourth.isVisible = data.lowestFare != null
            binding.textThird.isVisible = data.lowestFare != null
            val dayFare: Money? = data.lowestFare

            dayFare?.let {
                binding.textThird.setTextColor(
                    when {
                        dayStates.contains(DayModel.DayState.UNAVAILABLE) ->
                            Colors.unavailableDayText.colorOf()

                        // Here it is the day's own fare, and this.lowestFare is the month minimum;
                        // if that minimum is 40, every day priced 40 gets the highlight, unless
                        // the day is unavailable.
                        it == this.lowestFare -> Colors.lowestFareText.colorOf()

                        else -> Colors.dayText.colorOf()
                    },
                )

                binding.textThird.text = it.toString()

                binding.textFourth.setTextColor(
                    (
                        if (dayStates.contains(DayModel.DayState.UNAVAILABLE)) {
                            Colors.unavailableDayText
                        } else {
                            Colors.dayText
                        }
                    ).colorOf(),
                )
            }

            val promotion = data.lowestFarePromotion

            // The icon needs a running promotion, but the struck-through previous price below
            // depends only on originalPrice being present.
            binding.imageThird.isGone = promotion == null || promotion.isPromotionRunning.not()
            val previousFare = promotion?.originalPrice

            if (previousFare != null) {
                binding.textFifth.apply {
                    text = previousFare.toString()
                    visibility = View.VISIBLE
                }
            } else {
                binding.textFifth.visibility = View.GONE
            }
        }

        private fun bindRootProperties(binding: ConstraintMultiTextBinding) {
            val dayStates = data.dayModel.type

            val backgroundColor = if (dayStates.contains(DayModel.DayState.BETWEENDATE)) {
                Colors.betweenDatesBackground.colorOf()
            } else {
                Colors.dayBackground.colorOf()
            }
            binding.root.setBackgroundColor(backgroundColor)
            // Non-available days get a null listener, so a reused view from an available day does
            // not stay clickable.
            if (dayStates.contains(DayModel.DayState.AVAILABLE)) {
                binding.root.setOnClickListener {
                    // The flag is shared by every day row, so once one click passes, clicks on all
                    // rows are ignored; it is cleared before the animation and the callback run.
                    if (selectionEnabled) {
                        selectionEnabled = false
                        startSelectionAnimation(binding)
                        clickListener(data.dayModel.date)
                    }
                }
            } else {
                binding.root.setOnClickListener(null)
            }
        }

        private fun Int.colorOf(): Int = ContextCompat.getColor(Renrilor.getAppContext(), this)

        private fun startSelectionAnimation(binding: ConstraintMultiTextBinding) {
            // Shows only the marker for the direction being picked, sets its selected icon, blanks
            // the previously recorded marker, then starts the animation if the drawable is an
            // Animatable2.
            if (isForDeparture) {
                binding.imageFirst.visibility = View.VISIBLE
                binding.imageSecond.visibility = View.GONE
                binding.imageFirst.setImageResource(Drawables.departureLabelSelected)
                // The check keeps the icon just set when the clicked row is the one already
                // recorded; a cleared reference gives null, and nothing is blanked.
                if (departureLabelRef?.get() != binding.imageFirst) {
                    departureLabelRef?.get()?.setImageResource(0)
                }
                (binding.imageFirst.drawable as? Animatable2)?.start()
            } else {
                binding.imageSecond.visibility = View.VISIBLE
                binding.imageFirst.visibility = View.GONE
                binding.imageSecond.setImageResource(Drawables.returnLabelSelected)
                if (returnLabelRef?.get() != binding.imageSecond) {
                    returnLabelRef?.get()?.setImageResource(0)
                }
                (binding.imageSecond.drawable as? Animatable2)?.start()
            }
        }
    }
}
