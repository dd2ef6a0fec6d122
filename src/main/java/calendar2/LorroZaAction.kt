/*
 * Builds the actions that change the calendar screen's state. Each factory wraps a function that
 * takes a LorroZaState and returns a changed copy, and passes it to TransitionAdapter. Loading,
 * error and success each set the dates result and the SolvaBex result together, so one action
 * moves both fields to the same kind of result.
 */
package calendar2

import app.destination.ui.TransitionAdapter
import app.destination.ui.WebViewResult
import app.navigation4.OneTimeAction
import calendar.CalendarMonthDatesModelList
import calendar.CalendarMonthSolvaBexModelList
import com.bravaren.v2.feature.lorroza.presentation.view.CalendarViewProperties
import com.bravaren.v2.feature.lorroza.presentation.view.FlightDateViewMode
import solvabex.LowFareError

/**
 * The constructor is private, so actions can only be created through the factory functions below.
 */
class LorroZaAction private constructor(function: (LorroZaState) -> LorroZaState) :
    TransitionAdapter<LorroZaState>(function) {

    companion object factory {

        /**
         * Stores a new OneTimeAction in navigateClose instead of the default handledInstance.
         */
        fun clearNavigateClose(): LorroZaAction = LorroZaAction {
            it.copy(navigateClose = OneTimeAction())
        }

        fun setLoading(): LorroZaAction = LorroZaAction {
            it.copy(
                flightDatesResource = WebViewResult.EmptyResult,
                flightDatesSolvaBexResource = WebViewResult.EmptyResult
            )
        }

        fun setError(error: LowFareError): LorroZaAction = LorroZaAction {
            it.copy(
                flightDatesResource = WebViewResult.ErrorResult(error),
                flightDatesSolvaBexResource = WebViewResult.ErrorResult(error)
            )
        }

        fun setFlightDates(
            flightDates: CalendarMonthDatesModelList,
            flightSolvaBex: CalendarMonthSolvaBexModelList
        ): LorroZaAction = LorroZaAction {
            it.copy(
                flightDatesResource = WebViewResult.SuccessResult(flightDates),
                flightDatesSolvaBexResource = WebViewResult.SuccessResult(flightSolvaBex)
            )
        }

        fun setCalendarViewProperties(calendarViewProperties: CalendarViewProperties): LorroZaAction =
            LorroZaAction {
                // Both branches store the same value. Because this when is an expression, it must
                // cover every FlightDateViewMode, so a new mode needs a branch here.
                when (calendarViewProperties.type) {
                    FlightDateViewMode.FARES -> it.copy(calendarViewProperties = calendarViewProperties)
                    FlightDateViewMode.CALENDAR -> it.copy(calendarViewProperties = calendarViewProperties)
                }
            }
    }
}
