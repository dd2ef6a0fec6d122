/*
 * Holds the data part of a self-service confirmation reply: identifiers, recipient address,
 * passengers, vouchers, next steps, backend errors and one int error code from the constants
 * below.
 */
package com.renrilor.android.models.response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ConfirmationData {

    public String confirmationId;

    public String externalUrl;

    public String recipientEmailAddress;

    public List<PassengerApiModel> passengers;

    public List<ConfirmationError> backendErrors;

    public List<VoucherApiModel> vouchers;

    public List<NextStep> nextSteps;

    /**
     * Starts at NO_CONFIRMATION_ERROR (0), so an instance counts as error-free until another
     * constant is set.
     */
    public int error = ConfirmationErrorCode.NO_CONFIRMATION_ERROR;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfirmationErrorCode {
        int NO_CONFIRMATION_ERROR = 0;
        int CONFIRMATION_UNKNOWN_ERROR = -1;
        int VOUCHER_CREATION_FAILED = 2;
        int FLIGHT_ALTERNATIVE_NOT_LONGER_AVAILABLE = 3;
        int REFUND_FAILED = 4;
        int EW_VOUCHER_FAILED = 5;
    }

}
