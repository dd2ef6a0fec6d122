/*
 * Builds plain calendar months from a start month through the month of the latest given date. A
 * day counts as available only when it is in the given date list. buildMonthCalendar turns that
 * list into a lookup and passes it down. buildMonths steps month by month, and createMonth has
 * CalendarMonthDatesModel build each day with its states. A missing or past last date is logged
 * and gives no months.
 */
package calendar2

import calendar.CalendarMonthDatesModel
import calendar.CalendarMonthDatesModelList
import calendar.DayModel
import java.time.LocalDate
import java.time.YearMonth
import logging.Logger2

class CalendarMonthsFactory(private val loggerInterface: Logger2) {

    private fun createMonth(
        startDate: LocalDate?,
        endDate: LocalDate?,
        yearMonth: YearMonth,
        isAvailable: (LocalDate) -> Boolean,
        isDeparture: Boolean,
    ): CalendarMonthDatesModel {
        return CalendarMonthDatesModel.createMonth(yearMonth) { day ->
            DayModel(
                DayModel.getDayStates(day, startDate, endDate, isDeparture),
                day,
                isAvailable(day),
            )
        }
    }

    private fun buildMonths(
        startDate: LocalDate?,
        endDate: LocalDate?,
        lastDate: LocalDate?,
        isDeparture: Boolean,
        startMonth: YearMonth,
        isAvailable: (LocalDate) -> Boolean,
    ): List<CalendarMonthDatesModel> {
        // lastDate is null when the date list is empty, because maxOrNull returns null then.
        return if (lastDate != null) {
            val endDateYearMonth = YearMonth.from(lastDate)
            // For example, a May start month with the latest date in April of the same year gives
            // no months.
            if (endDateYearMonth.isBefore(startMonth)) {
                loggerInterface.log(-1, null, "End date is in the past", this::class.java.name)
                return emptyList()
            }
            val monthsTmp = mutableListOf<CalendarMonthDatesModel>()
            var currentMonth = startMonth
            // Both ends are included: a March start with the latest date on 10 May builds March,
            // April and May.
            while (currentMonth >= startMonth && currentMonth <= endDateYearMonth) {
                monthsTmp.add(createMonth(startDate, endDate, currentMonth, isAvailable, isDeparture))
                currentMonth = currentMonth.plusMonths(1)
            }
            monthsTmp
        } else {
            loggerInterface.log(-1, null, "End date can't be found to display a calendar view", this::class.java.name)
            emptyList()
        }
    }

    fun buildMonthCalendar(
        startDate: LocalDate? = null,
        endDate: LocalDate? = null,
        isDeparture: Boolean,
        startMonth: YearMonth = YearMonth.now(),
        dates: List<LocalDate>,
    ): CalendarMonthDatesModelList {
        // A hash set keeps each per-day availability check constant time.
        val availableDatesSet = dates.toHashSet()
        // The month of the latest available date sets the last month shown.
        val months = buildMonths(startDate, endDate, dates.maxOrNull(), isDeparture, startMonth) { date ->
            availableDatesSet.contains(date)
        }
        return CalendarMonthDatesModelList(months)
    }
}
