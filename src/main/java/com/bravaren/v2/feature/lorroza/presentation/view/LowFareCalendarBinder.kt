/*
 * Attaches a new LowFareCalendarController built from the given months to the RecyclerView and
 * requests its models at once, so each call replaces any earlier controller.
 */
package com.bravaren.v2.feature.lorroza.presentation.view

import com.airbnb.epoxy.EpoxyRecyclerView
import calendar.CalendarMonthSolvaBexModelList
import java.time.LocalDate

fun EpoxyRecyclerView.bind(
    data: CalendarMonthSolvaBexModelList,
    isForDeparture: Boolean,
    onDaySelected: (LocalDate) -> Unit,
) {
    LowFareCalendarController(
        data = data,
        isForDeparture = isForDeparture,
        onDaySelected = onDaySelected,
    ).also {
        setController(it)
    }.requestModelBuild()
}
