/*
 * Builds the list models for a scrollable trip calendar: a header row with a month name and year,
 * and one row of seven day cells per week. Each week row styles its days from their DayModel state
 * set. It draws outbound, return or same-day icons, and a divider strip across the days between
 * the two dates. A tap on a selectable day clears the previous icon and the recorded strips,
 * starts the new selection animation, reports the date and drops the shared selection state. That
 * state lives in this object, so every bound week row shares it.
 */
package com.bravaren.v2.feature.lorroza.presentation.view

import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Animatable2
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.layout.binding.CalendarDayBinding
import app.layout.binding.ConstraintEightTextBinding
import app.layout.binding.SevenRowsBinding
import calendar.DayModel
import calendar.DayModel.DayState.AVAILABLE
import calendar.DayModel.DayState.BETWEENDATE
import calendar.DayModel.DayState.EMPTY
import calendar.DayModel.DayState.OUTDATE
import calendar.DayModel.DayState.RETURNDATE
import calendar.DayModel.DayState.SELECTED_OUTDATE
import calendar.DayModel.DayState.SELECTED_RETURNDATE
import calendar.DayModel.DayState.UNAVAILABLE
import com.bravaren.v1.ui.customview.EwCustomTextView
import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel
import app.core.id.LocaleHelper
import app.resources.Colors
import app.resources.Drawables
import app.resources.LayoutIds
import app.resources.StyleIds
import app.ui.helpers.postCenterX
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle

object CalendarListItems {

    /**
     * Divider strips shown for BETWEENDATE days, held weakly so rows dropped by the list are not
     * kept alive; a tap hides every one still reachable.
     */
    private val highlightedViews = mutableListOf<WeakReference<View>>()
    /**
     * Day text view that carries a selected or same-day icon, set during bind;
     * unselectPreviousDate reads its tag to decide which icon it keeps.
     */
    private var selectedDayRef: WeakReference<EwCustomTextView>? = null
    /**
     * Date of the last bound plain OUTDATE or RETURNDATE day; startSelectionAnimation compares the
     * tapped date to it to pick the same-day icon.
     */
    private var selectedDate: LocalDate? = null
    /**
     * Lets only one tap through: the click handler sets it false and nothing in this object sets
     * it true again.
     */
    var isSelectionEnabled = true

    data class MonthSectionHeader(
        val month: YearMonth,
    ) : ViewBindingKotlinModel<ConstraintEightTextBinding>(LayoutIds.calendarMonthHeader) {
        /**
         * Asks the parents not to intercept touches on this layout, then writes the month's full
         * name in LocaleHelper's locale, a space and the year.
         */
        override fun ConstraintEightTextBinding.bind() {
            contentLayout.requestDisallowInterceptTouchEvent(true)
            textEighth.text =
                String.format(
                    "%s %s",
                    monthName(month),
                    month.year
                )
        }

        private fun monthName(yearMonth: YearMonth) =
            yearMonth.month.getDisplayName(TextStyle.FULL, LocaleHelper.locale)
    }

    data class WeekItem(
        val week: List<DayModel>,
        val areBothDatesSet: Boolean,
        val isForDeparture: Boolean,
        val clickListener: (LocalDate) -> Unit,
    ) : ViewBindingKotlinModel<SevenRowsBinding>(LayoutIds.calendarWeek) {

        /**
         * Colors are resolved lazily from the bound root's context, and the isInitialized checks
         * keep the first Lazy across rebinds of the same model.
         */
        private lateinit var enabledText: Lazy<Int>
        private lateinit var disabledText: Lazy<Int>

        override fun SevenRowsBinding.bind() {
            if (!::enabledText.isInitialized) {
                enabledText =
                    lazy { ContextCompat.getColor(root.context, Colors.calendarDayEnabled) }
            }
            if (!::disabledText.isInitialized) {
                disabledText =
                    lazy { ContextCompat.getColor(root.context, Colors.calendarDayDisabled) }
            }

            // The divider is hidden first, so a recycled row shows it only if one of this week's
            // days turns it on again.
            resetWeekView(this)

            // Day i goes to cell i; a week of more than seven days throws from getDayView, while a
            // shorter week leaves the later cells as they were.
            week
                .forEachIndexed { index, day ->
                    bindDay(this, day, getDayView(this, index))
                }
        }

        private fun bindDay(
            binding: SevenRowsBinding,
            dayModel: DayModel,
            dayView: CalendarDayBinding
        ) {
            // Recycled cells may still carry an icon, a hidden state or another text style, so
            // each cell restarts visible, without background and in the base day style.
            resetDayView(dayView)
            with(dayView) {
                calendarDayDate.text =
                    String.format(
                        LocaleHelper.locale,
                        "%d",
                        dayModel.date.dayOfMonth
                    )

                // UNAVAILABLE wins over AVAILABLE, and an available day is painted enabled only
                // when isDayAvailableForFlights is true; a day with neither state keeps the base
                // style's color.
                when {
                    dayModel.type.contains(UNAVAILABLE) -> setTextColors(
                        textView = calendarDayDate,
                        isEnabled = false
                    )
                    dayModel.type.contains(AVAILABLE) -> setTextColors(
                        textView = calendarDayDate,
                        isEnabled = dayModel.isDayAvailableForFlights
                    )
                }

                // True when the outbound and return dates fall on this same day; such a day gets
                // the same-day icon and no strip.
                val isOutdateAndReturn = dayModel.type.containsAll(
                    setOf(OUTDATE, RETURNDATE)
                )

                // Days between the dates show the strip; WHOLE leaves the divider's edges
                // unchanged, and the divider is recorded so a later tap can hide it.
                if (dayModel.type.contains(BETWEENDATE) && !isOutdateAndReturn) {
                    updateHighlightingOfSelectedDates(
                        binding = binding,
                        dayView = dayView.root,
                        type = HighlightPart.WHOLE
                    )
                    highlightedViews.add(WeakReference(binding.dividerView))
                    setTextColors(
                        textView = dayView.calendarDayDate,
                        isEnabled = dayModel.isDayAvailableForFlights
                    )
                }

                when {
                    // Only the first matching branch runs, so a day holding both dates never also
                    // gets a half strip.
                    isOutdateAndReturn -> {
                        updateDayIcon(
                            view = calendarDayDate,
                            drawable = Drawables.calendarDaySameDay,
                            isLightIcon = false
                        )

                        // The same-day and SELECTED_ branches record this view so the next tap can
                        // remove or swap its icon.
                        selectedDayRef = WeakReference(calendarDayDate)
                    }
                    dayModel.type.contains(SELECTED_OUTDATE) -> {
                        updateDayIcon(
                            view = calendarDayDate,
                            drawable = Drawables.calendarDaySelectedOutbound,
                            isLightIcon = false
                        )

                        updateHighlightingOfSelectedDates(
                            binding = binding,
                            dayView = dayView.root,
                            type = HighlightPart.RIGHT_HALF
                        )

                        selectedDayRef = WeakReference(calendarDayDate)
                    }
                    dayModel.type.contains(SELECTED_RETURNDATE) -> {
                        updateDayIcon(
                            view = calendarDayDate,
                            drawable = Drawables.calendarDaySelectedReturn,
                            isLightIcon = false
                        )

                        updateHighlightingOfSelectedDates(
                            binding = binding,
                            dayView = dayView.root,
                            type = HighlightPart.LEFT_HALF
                        )

                        selectedDayRef = WeakReference(calendarDayDate)
                    }
                    // A plain outbound date uses the light icon and moves the divider's left edge
                    // to the x value postCenterX supplies for this cell, so the strip begins
                    // inside the outbound day.
                    dayModel.type.contains(OUTDATE) -> {
                        selectedDate = dayModel.date
                        updateDayIcon(
                            view = calendarDayDate,
                            drawable = Drawables.calendarDayOutbound,
                            isLightIcon = true
                        )

                        updateHighlightingOfSelectedDates(
                            binding = binding,
                            dayView = dayView.root,
                            type = HighlightPart.RIGHT_HALF
                        )
                    }
                    // Mirror of the outbound case: the divider's right edge is moved into the
                    // return day.
                    dayModel.type.contains(RETURNDATE) -> {
                        selectedDate = dayModel.date
                        updateDayIcon(
                            view = calendarDayDate,
                            drawable = Drawables.calendarDayReturn,
                            isLightIcon = true
                        )

                        updateHighlightingOfSelectedDates(
                            binding = binding,
                            dayView = dayView.root,
                            type = HighlightPart.LEFT_HALF
                        )
                    }
                }

                // INVISIBLE rather than GONE keeps the empty cell's width, so the other days stay
                // in their weekday columns.
                if (dayModel.type.contains(EMPTY)) {
                    dayView.root.visibility = View.INVISIBLE
                }

                // Taps on unavailable days, on days closed for flights, or while selection is
                // disabled do nothing.
                dayView.root.setOnClickListener {
                    if (isSelectionEnabled &&
                        !dayModel.type.contains(UNAVAILABLE) &&
                        dayModel.isDayAvailableForFlights
                    ) {
                        // Disabled before anything else, so a second tap during the animation is
                        // ignored.
                        isSelectionEnabled = false
                        with(binding.root.resources) {
                            // The old icon is cleared before the new one is drawn, because the
                            // tapped cell may be the very view held in selectedDayRef.
                            unselectPreviousDate(this)
                            startSelectionAnimation(
                                view = calendarDayDate,
                                date = dayModel.date
                            )
                        }
                        clickListener.invoke(dayModel.date)
                        // Shared selection state is dropped only after the listener has run; the
                        // next bind of the rows fills it again.
                        selectedDayRef = null
                        selectedDate = null
                        highlightedViews.clear()
                    }
                }
            }
        }

        /**
         * Indexes 0 to 6 map to the seven cell bindings; anything else throws
         * IndexOutOfBoundsException.
         */
        private fun getDayView(
            binding: SevenRowsBinding,
            dayInWeekIndex: Int
        ) = when (dayInWeekIndex) {
            0 -> binding.rowFirst
            1 -> binding.rowSecond
            2 -> binding.rowThird
            3 -> binding.rowFourth
            4 -> binding.rowFifth
            5 -> binding.rowSixth
            6 -> binding.rowSeventh
            else -> throw IndexOutOfBoundsException("Tried to fina a day view with the index: $dayInWeekIndex")
        }

        private fun resetDayView(dayView: CalendarDayBinding) {
            with(dayView.root) {
                visibility = View.VISIBLE
            }
            with(dayView.calendarDayDate) {
                background = null
                TextViewCompat.setTextAppearance(dayView.calendarDayDate, StyleIds.calendarDay)
            }
        }

        private fun resetWeekView(binding: SevenRowsBinding) {
            binding.dividerView.visibility = View.GONE
        }

        /**
         * Reading value resolves the Lazy color on first use, so bind must have initialized both
         * fields before this runs.
         */
        private fun setTextColors(textView: TextView, isEnabled: Boolean) {
            val color = if (isEnabled) {
                enabledText
            } else {
                disabledText
            }

            textView.setTextColor(color.value)
        }

        private fun startSelectionAnimation(
            view: EwCustomTextView,
            date: LocalDate
        ) {
            // Local copy of the shared field. A tap on the recorded outbound or return date gets
            // the same-day icon; otherwise the icon depends on which leg is being picked.
            val selectedDate = selectedDate
            val drawable = when {
                selectedDate == date -> Drawables.calendarDaySameDay
                isForDeparture -> Drawables.calendarDaySelectedOutbound
                else -> Drawables.calendarDaySelectedReturn
            }

            // The icon is set first so that the new background, if it is an Animatable2, can be
            // started; other drawables are shown without animation.
            updateDayIcon(
                view = view,
                drawable = drawable,
                isLightIcon = false
            )

            (view.background as? Animatable2)?.start()
        }

        /**
         * Hides every recorded strip, then restores the recorded day cell.
         */
        private fun unselectPreviousDate(resources: Resources) {
            highlightedViews.forEach { weakReference ->
                weakReference.get()?.visibility = View.GONE
            }

            // The tag holds the drawable id written by updateDayIcon.
            val viewTag = selectedDayRef?.get()?.tag

            // A day holding both dates keeps the icon of the leg that is not being reselected
            val icon = when (viewTag) {
                // For example, picking a new outbound date turns a same-day cell into the return
                // icon; any other tag yields 0, and setBackgroundResource(0) removes the
                // background.
                Drawables.calendarDaySameDay -> if (isForDeparture) Drawables.calendarDayReturn else Drawables.calendarDayOutbound
                else -> 0
            }

            selectedDayRef?.get()?.let {
                updateDayIcon(
                    view = it,
                    drawable = icon,
                    isLightIcon = false
                )
            }

            // updateDayIcon has just applied the dark-icon style, and this color replaces its
            // color: the on-icon color while a leg icon remains, the plain enabled color once the
            // background is gone.
            selectedDayRef?.apply {
                get()?.setTextColor(
                    resources.getColor(
                        if (icon != 0) {
                            Colors.calendarDayOnIcon
                        } else {
                            Colors.calendarDayEnabled
                        }
                    )
                )
                get()?.setTypeface(get()?.typeface, Typeface.NORMAL)
            }
        }

        /**
         * Stores the same resource id as the view's tag, which unselectPreviousDate later compares
         * with calendarDaySameDay; light icons get the style meant for light backgrounds, others
         * the dark one.
         */
        private fun updateDayIcon(
            view: TextView,
            @DrawableRes drawable: Int,
            isLightIcon: Boolean
        ) {
            view.setBackgroundResource(drawable)
            view.tag = drawable
            TextViewCompat.setTextAppearance(
                view,
                if (isLightIcon) {
                    StyleIds.calendarDayOnLightIcon
                } else {
                    StyleIds.calendarDayOnDarkIcon
                }
            )
        }

        /**
         * Does nothing unless both dates are set, so a lone date draws no strip. The divider is
         * one view per week row, so each call moves the same view. With outbound and return in one
         * row, the left edge comes from the outbound cell and the right edge from the return cell.
         */
        private fun updateHighlightingOfSelectedDates(
            binding: SevenRowsBinding,
            dayView: View,
            type: HighlightPart
        ) {
            if (areBothDatesSet) {
                with(binding.dividerView) {
                    visibility = View.VISIBLE
                    when (type) {
                        HighlightPart.LEFT_HALF -> dayView.postCenterX { right = it }
                        HighlightPart.RIGHT_HALF -> dayView.postCenterX { left = it }
                        else -> Unit
                    }
                }
            }
        }

        /**
         * Which side of a cell the divider's edge is moved into; WHOLE moves no edge.
         */
        private enum class HighlightPart {
            LEFT_HALF, RIGHT_HALF, WHOLE
        }
    }

}
