/*
 * Holds the reply to a self-service options request: the option list, an int status from
 * StatusCodes and an int error from OptionsErrorCode.
 */
package com.renrilor.android.models.response;

import com.renrilor.android.models.OptionWebApiModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SelfServiceOptionsResponseModel {

    /**
     * Defaults to NO_OPTIONS_ERROR (0), so an instance is error-free unless another value is set.
     */
    public int error = OptionsErrorCode.NO_OPTIONS_ERROR;

    public int status;
    public List<OptionWebApiModel> options;

    public interface StatusCodes {

        int NOT_DEFINED = -1;

        int FOUND_FLIGHT_ALTERNATIVE = 1;
        int NO_FLIGHT_ALTERNATIVE = 2;
        int ONGOING = 0;
        int DEFAULT = 99;
        int NO_CONFIRMATION_ID = -2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionsErrorCode {
        int NO_OPTIONS_ERROR = 0;
        int OPTIONS_UNKNOWN_ERROR = -1;
        int INVALID_LINK = 1;
    }
}
