/*
 * Pairs a message with an int error code, as listed in a confirmation's backendErrors.
 */
package com.renrilor.android.models.response;

public class ConfirmationError {

    public String message;

    public int errorCode;
}
