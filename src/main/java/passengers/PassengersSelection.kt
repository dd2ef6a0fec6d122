/*
 * Describes the passengers-selection screen for tracking. It names the screen, builds its params
 * through AdobeTracker, and maps passenger errors to those params.
 */
package passengers

import app.analytics2.AdobeTracker
import app.tracking2.ErrorCode
import app.tracking2.ErrorCodeProvider
import app.tracking2.ErrorParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName

class PassengersSelection : ScreenInfo, ErrorParamsMapper {

    override val screen: ScreenName = ScreenName.PASSENGERS_SELECTION

    override fun mapErrorParams(error: ErrorCodeProvider): Map<String, Any> {
        // The provider must be a PassengersError; any other ErrorCodeProvider makes this cast
        // throw ClassCastException.
        return handleError(error as PassengersError)
    }

    override val params: Map<String, Any>
        get() = with(AdobeTracker) { screen.screenParams() }


    fun handleError(error: PassengersError): Map<String, Any> {
        // Returns the same screen params whichever error is passed.
        return params
    }

    enum class PassengersError(private val translationKey: ErrorCode) : ErrorCodeProvider {
        GROUP_BOOKING_FORM(ErrorCode.SELECT_PASSENGERS_GROUP_BOOKING_FORM),
        TRAVELLING_WITH_CHILDREN(ErrorCode.SELECT_PASSENGERS_TRAVELLING_WITH_CHILDREN);

        override val errorCode: ErrorCode get() = translationKey
    }

}
