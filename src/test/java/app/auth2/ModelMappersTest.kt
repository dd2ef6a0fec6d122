/*
 * Checks two mappings one value at a time: toOptionStatus from the options response's status codes
 * to OptionStatus, and toTypeCode from each chosen ActionType to the confirmation request's type
 * code. Each pair is named one to one, so a code added on either side needs its own line here.
 */
package app.auth2

import app.selfservice.TripAction.ActionType
import com.renrilor.android.models.request.IrregSelfServiceConfirmationRequestModel.ConfirmationTypeCodes
import com.renrilor.android.models.response.SelfServiceOptionsResponseModel.StatusCodes
import org.junit.Assert.assertEquals
import org.junit.Test
import t2.OptionStatus

/**
 * The codes the self-service exchanges with the portal.
 */
class ModelMappersTest {

    @Test
    fun everyStatusCodeOfTheOptionsResponseHasItsStatus() {
        assertEquals(OptionStatus.ONGOING, toOptionStatus(StatusCodes.ONGOING))
        assertEquals(OptionStatus.FOUND_FLIGHT_ALTERNATIVE, toOptionStatus(StatusCodes.FOUND_FLIGHT_ALTERNATIVE))
        assertEquals(OptionStatus.NO_FLIGHT_ALTERNATIVE, toOptionStatus(StatusCodes.NO_FLIGHT_ALTERNATIVE))
        assertEquals(OptionStatus.DEFAULT, toOptionStatus(StatusCodes.DEFAULT))
        assertEquals(OptionStatus.NO_CONFIRMATION_ID, toOptionStatus(StatusCodes.NO_CONFIRMATION_ID))
        assertEquals(OptionStatus.NOT_DEFINED, toOptionStatus(StatusCodes.NOT_DEFINED))
        // A code outside the known ones, 42 here, falls back to NOT_DEFINED instead of failing.
        assertEquals(OptionStatus.NOT_DEFINED, toOptionStatus(42))
    }

    @Test
    fun theConfirmationIsSentWithTheTypeCodeOfTheChosenOption() {
        // Each action type maps to the confirmation code of the same name, TRAIN_V2 and
        // CANCEL_2_VOUCHER included.
        assertEquals(ConfirmationTypeCodes.FLIGHT, ActionType.FLIGHT.toTypeCode())
        assertEquals(ConfirmationTypeCodes.TRAIN, ActionType.TRAIN.toTypeCode())
        assertEquals(ConfirmationTypeCodes.CANCEL, ActionType.CANCEL.toTypeCode())
        assertEquals(ConfirmationTypeCodes.REBOOK, ActionType.REBOOK.toTypeCode())
        assertEquals(ConfirmationTypeCodes.REJECT, ActionType.REJECT.toTypeCode())
        assertEquals(ConfirmationTypeCodes.CANCEL_2_VOUCHER, ActionType.CANCEL_2_VOUCHER.toTypeCode())
        assertEquals(ConfirmationTypeCodes.TRAIN_V2, ActionType.TRAIN_V2.toTypeCode())
    }
}
