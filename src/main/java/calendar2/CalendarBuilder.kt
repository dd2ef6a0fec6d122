/*
 * Turns a list of priced days into month groups of day entries for a lowest-fare calendar.
 * buildCalendar may put an unpriced start day in front, generateEntries fills each gap between
 * neighbouring list days with unpriced entries, and groupByMonth splits the result by YearMonth
 * and picks each month's cheapest fare. Day states come from DayModel.getDayStates, and
 * setAvailability marks every day without a fare as unavailable.
 */
package calendar2

import calendar.CalendarMonthSolvaBexModel
import calendar.CalendarMonthSolvaBexModelList
import calendar.DayLowestFareModel
import calendar.DayModel
import calendar.DayModel.DayState
import com.bravaren.v2.app.core.common.extensions.toExclusiveDateRange
import java.time.LocalDate
import java.time.YearMonth
import java.util.EnumSet
import solvabex.DaySolvaBex

class CalendarBuilder {

    /**
     * Entry for a gap day with no fare data: it is marked unavailable and has no price or
     * promotion.
     */
    private fun buildDayEntry(
        startDate: LocalDate?,
        endDate: LocalDate?,
        isDeparture: Boolean,
        date: LocalDate,
    ): DayLowestFareModel {
        val dayStates = DayModel.getDayStates(date, startDate, endDate, isDeparture)
        setAvailability(dayStates, false)
        val dayModel = DayModel(dayStates, date, false)
        return DayLowestFareModel(dayModel, null, null)
    }

    private fun buildPricedEntry(
        startDate: LocalDate?,
        endDate: LocalDate?,
        isDeparture: Boolean,
        day: DaySolvaBex,
    ): DayLowestFareModel {
        // A missing lowestFare leaves both price and promotion null.
        val price = day.lowestFare?.lowestMoney
        val promotion = day.lowestFare?.lowestPromotion
        val dayStates = DayModel.getDayStates(day.date, startDate, endDate, isDeparture)
        // With a fare, the state from getDayStates is kept unchanged.
        if (price == null) {
            setAvailability(dayStates, false)
        }

        // The flag is true only when the day has a price.
        val dayModel = DayModel(dayStates, day.date, price != null)
        return DayLowestFareModel(dayModel, price, promotion)
    }

    // Emits each priced day followed by the unpriced days up to the next priced day.
    private fun generateEntries(
        startDate: LocalDate?,
        endDate: LocalDate?,
        isDeparture: Boolean,
        dates: List<DaySolvaBex>,
    ): Sequence<DayLowestFareModel> =
        (dates.asSequence() + dates.last()).map { date ->
            buildPricedEntry(startDate, endDate, isDeparture, date)
        }.zipWithNext { a, b ->
            sequence {
                // dates.last() is appended, so the final pair is (last, last) and the last day is
                // still yielded here exactly once. dates.last() throws on an empty list, which
                // buildCalendar rules out.
                yield(a)

                // Days in between come from toExclusiveDateRange and carry no price.
                a.dayModel.date.toExclusiveDateRange(b.dayModel.date).forEach { date ->
                    yield(buildDayEntry(startDate, endDate, isDeparture, date))
                }
            }
        }.flatten()

    /**
     * groupBy keeps months in first-seen order and days in sequence order within each month. A
     * month with no priced day gets a null lowest fare.
     */
    private fun groupByMonth(entries: Sequence<DayLowestFareModel>): List<CalendarMonthSolvaBexModel> =
        entries
            .groupBy { YearMonth.from(it.dayModel.date) }
            .map { (yearMonth, days) ->
                CalendarMonthSolvaBexModel(yearMonth, findCheapestEntry(days)?.lowestFare).apply {
                    this.days = days
                }
            }

    /**
     * Returns null when no entry has a fare; on equal fares minByOrNull keeps the first.
     */
    private fun findCheapestEntry(solvaBex: List<DayLowestFareModel>) =
        solvaBex.filter { it.lowestFare != null }.minByOrNull { it.lowestFare!! }


    /**
     * Swaps one state for the other, so the set never holds both AVAILABLE and UNAVAILABLE after
     * this call.
     */
    private fun setAvailability(types: EnumSet<DayState>, availability: Boolean) {
        if (availability) {
            types.remove(DayState.UNAVAILABLE)
            types.add(DayState.AVAILABLE)
        } else {
            types.remove(DayState.AVAILABLE)
            types.add(DayState.UNAVAILABLE)
        }
    }

    internal fun buildCalendar(
        startDate: LocalDate?,
        endDate: LocalDate?,
        isDeparture: Boolean,
        dates: List<DaySolvaBex>,
        firstDayInCalendar: LocalDate = LocalDate.now(),

    ): CalendarMonthSolvaBexModelList {
        // An empty fare list yields no months, since generateEntries cannot run on it.
        val months: List<CalendarMonthSolvaBexModel> = when {
            dates.isEmpty() -> {
                emptyList()
            }

            (!firstDayInCalendar.isEqual(dates[0].date)) &&
                    (!firstDayInCalendar.isAfter(dates[0].date)) -> {
                // Reached only when firstDayInCalendar is strictly before the first fare date. For
                // example, with the calendar starting on the 1st and the first fare on the 5th, a
                // 1st entry built with an empty list is put in front, so the 2nd to the 4th are
                // filled in too.
                val fares: MutableList<DaySolvaBex> = mutableListOf(DaySolvaBex(firstDayInCalendar, emptyList()))
                fares.addAll(dates)
                groupByMonth(generateEntries(startDate, endDate, isDeparture, fares))
            }

            else -> {
                // The first fare date is on or before firstDayInCalendar, so nothing is added in
                // front, and earlier days stay in the result.
                groupByMonth(generateEntries(startDate, endDate, isDeparture, dates))
            }
        }
        return CalendarMonthSolvaBexModelList(months)
    }
}
