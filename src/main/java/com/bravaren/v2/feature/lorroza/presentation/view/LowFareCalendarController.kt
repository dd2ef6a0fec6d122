/*
 * Turns the month list into Epoxy models: a header model for each month, then one day-price model
 * per day that carries that month's lowest fare and the departure/return flag. The sticky-header
 * callback keys on those header models, so each month's title stays pinned while its days scroll
 * under it.
 */
package com.bravaren.v2.feature.lorroza.presentation.view

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.stickyheader.StickyHeaderCallbacks
import com.bravaren.v2.app.core.domain.model.Money
import com.bravaren.v2.app.core.presentation.view.epoxy.addToController
import com.bravaren.v2.feature.lorroza.presentation.view.LowFareCalendarListItems.DayPriceItem
import com.bravaren.v2.feature.lorroza.presentation.view.LowFareCalendarListItems.MonthSectionHeader
import calendar.CalendarMonthSolvaBexModelList
import calendar.DayLowestFareModel
import java.time.LocalDate
import java.time.YearMonth

class LowFareCalendarController(
    private val data: CalendarMonthSolvaBexModelList,
    private val isForDeparture: Boolean,
    private val onDaySelected: (LocalDate) -> Unit,
) : EpoxyController(), StickyHeaderCallbacks {

    /**
     * Each header and its days are added in one pass, so adapter order is a header followed by its
     * own days; a month with no days still yields a header.
     */
    override fun buildModels() {
        data.solvaBexList.forEach { monthLowestFareModel ->
            addMonthName(monthLowestFareModel.month)

            monthLowestFareModel.days.forEach { dayLowestFareModel ->
                addLowestDayPriceItem(
                    data = dayLowestFareModel,
                    lowestMonthFare = monthLowestFareModel.lowestMonthFare,
                    clickAction = onDaySelected,
                )
            }
        }
    }

    override fun isStickyHeader(position: Int): Boolean {
        // The position indexes the built model list, so only MonthSectionHeader entries stick.
        return adapter.getModelAtPosition(position) is MonthSectionHeader
    }

    private fun addLowestDayPriceItem(
        data: DayLowestFareModel,
        lowestMonthFare: Money?,
        clickAction: (LocalDate) -> Unit,
    ) {
        DayPriceItem(
            data = data,
            lowestFare = lowestMonthFare,
            isForDeparture = isForDeparture,
            clickListener = clickAction,
        ).addToController(this)
    }

    private fun addMonthName(month: YearMonth) {
        MonthSectionHeader(month).addToController(this)
    }
}
