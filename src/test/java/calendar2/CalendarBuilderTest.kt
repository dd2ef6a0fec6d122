/*
 * Builds low-fare calendars from hand-made DaySolvaBex days and checks three things: the months,
 * days and fares that CalendarBuilder produces, the month grid that CalendarMonthsFactory builds
 * from flight dates, and the DayState sets that DayModel.getDayStates gives for an outbound and
 * return pick. Test dates sit two months ahead, so none of them is in the past, where days count
 * as unavailable. Prices are EUR amounts in cents.
 */
package calendar2

import calendar.DayModel
import calendar.DayModel.DayState
import com.bravaren.v2.app.core.domain.model.Money
import com.bravaren.v2.app.core.domain.model.MoneyWithPromotion
import com.bravaren.v2.app.core.domain.model.PassengerType
import java.time.LocalDate
import java.time.YearMonth
import java.util.Currency
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import solvabex.DaySolvaBex
import solvabex.FareTypeSolvaBex

/**
 * The low-fare calendar: the lowest fare per day of the route, grouped by month, and the state of
 * each day for the leg being picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalendarBuilderTest {

    private val eur = Currency.getInstance("EUR")
    /**
     * Two months ahead keeps each test day in the future and gives the month grid exactly three
     * months from now.
     */
    private val month = YearMonth.now().plusMonths(2)

    /**
     * Each cents value becomes its own SMART fare type with one adult price, so day(3, 8999, 5999)
     * is a day with two fare types.
     */
    private fun day(dayOfMonth: Int, vararg adultCents: Int) = DaySolvaBex(
        month.atDay(dayOfMonth),
        adultCents.map { cents ->
            FareTypeSolvaBex("SMART", listOf(PassengerType.ADULT to MoneyWithPromotion(Money(cents, eur), null)))
        },
    )

    @Test
    fun daysWithoutFlightsBetweenFaresAreShownUnavailableAndTheMonthKeepsItsCheapestFare() {
        val calendar = CalendarBuilder().buildCalendar(
            startDate = null,
            endDate = null,
            isDeparture = true,
            dates = listOf(day(3, 8999, 5999), day(6, 4999)),
            firstDayInCalendar = month.atDay(3),
        )

        val months = calendar.solvaBexList
        assertEquals(listOf(month), months.map { it.month })
        // 4999 on day 6 is below day 3's 5999, so the month keeps 4999.
        assertEquals(Money(4999, eur), months.single().lowestMonthFare)

        val days = months.single().days
        // Days 4 and 5 have no fares but are filled in between, which makes four days.
        assertEquals((3..6).map { month.atDay(it) }, days.map { it.dayModel.date })
        // Each day shows its own lowest fare of the fare types.
        assertEquals(Money(5999, eur), days[0].lowestFare)
        assertTrue(days[0].dayModel.type.contains(DayState.AVAILABLE))
        assertTrue(days[0].dayModel.isDayAvailableForFlights)
        // subList(1, 3) holds days 4 and 5.
        for (gap in days.subList(1, 3)) {
            assertNull(gap.lowestFare)
            assertFalse(gap.dayModel.isDayAvailableForFlights)
            assertTrue(gap.dayModel.type.contains(DayState.UNAVAILABLE))
            assertFalse(gap.dayModel.type.contains(DayState.AVAILABLE))
        }
    }

    @Test
    fun theCalendarOpensOnTheFirstDayEvenBeforeTheFirstFare() {
        // The first day is 8, before the only fare on day 10, so the days run from 8 to 10.
        val calendar = CalendarBuilder().buildCalendar(
            startDate = null,
            endDate = null,
            isDeparture = true,
            dates = listOf(day(10, 4999)),
            firstDayInCalendar = month.atDay(8),
        )

        val days = calendar.solvaBexList.single().days
        assertEquals(month.atDay(8), days.first().dayModel.date)
        assertNull(days.first().lowestFare)
        assertEquals(Money(4999, eur), days.last().lowestFare)
    }

    @Test
    fun noFaresGiveAnEmptyCalendar() {
        // firstDayInCalendar is left out here and takes its default.
        assertTrue(CalendarBuilder().buildCalendar(null, null, true, emptyList()).solvaBexList.isEmpty())
    }

    @Test
    fun theDateCalendarRunsFromThisMonthToTheLastFlightAndMarksTheFlightDays() {
        val flights = listOf(month.atDay(5), month.atDay(20))
        val calendar = CalendarMonthsFactory(logging.LoggerFactory.getLogger())
            .buildMonthCalendar(isDeparture = true, dates = flights)

        val months = calendar.list
        assertEquals(YearMonth.now(), months.first().month)
        assertEquals(month, months.last().month)
        // This month, the next one and the fare month make three months.
        assertEquals(3, months.size)
        val days = months.last().days
        assertEquals(month.lengthOfMonth(), days.size)
        // Only the two flight dates, in order, can be booked; every other day of the month is
        // present but not available.
        assertEquals(flights, days.filter { it.isDayAvailableForFlights }.map { it.date })

        assertTrue(CalendarMonthsFactory(logging.LoggerFactory.getLogger())
            .buildMonthCalendar(isDeparture = true, dates = emptyList()).list.isEmpty())
    }

    @Test
    fun pickingTheReturnBlocksDaysBeforeTheOutboundAndMarksTheRange() {
        val outbound = month.atDay(10)
        val inbound = month.atDay(14)

        // outbound is day 10 and inbound is day 14; isSetOutDate says which of the two legs is
        // being picked.
        fun states(day: Int, isSetOutDate: Boolean): EnumSet<DayState> =
            DayModel.getDayStates(month.atDay(day), outbound, inbound, isSetOutDate)

        // When the return is being picked, day 9 lies before the outbound on day 10 and is
        // blocked; when the outbound is being picked, it stays open.
        assertTrue(states(9, isSetOutDate = false).contains(DayState.UNAVAILABLE))
        assertTrue(states(9, isSetOutDate = true).contains(DayState.AVAILABLE))
        // Picking the outbound, days after the return date are blocked.
        assertTrue(states(15, isSetOutDate = true).contains(DayState.UNAVAILABLE))

        assertEquals(
            EnumSet.of(DayState.AVAILABLE, DayState.SELECTED_OUTDATE, DayState.OUTDATE, DayState.BETWEENDATE),
            states(10, isSetOutDate = true),
        )
        // Day 12 lies between 10 and 14, so it is only available and in the range.
        assertEquals(EnumSet.of(DayState.AVAILABLE, DayState.BETWEENDATE), states(12, isSetOutDate = false))
        assertEquals(
            EnumSet.of(DayState.AVAILABLE, DayState.SELECTED_RETURNDATE, DayState.RETURNDATE, DayState.BETWEENDATE),
            states(14, isSetOutDate = false),
        )
        // A past day is never selectable.
        assertTrue(
            DayModel.getDayStates(LocalDate.now().minusDays(1), null, null, true).contains(DayState.UNAVAILABLE),
        )
    }
}
