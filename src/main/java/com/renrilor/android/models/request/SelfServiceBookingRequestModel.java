/*
 * Identifies a booking for self-service requests with the same fields as FlightRequestBookingModel
 * except offerId. It does not override equals, so two instances compare by identity.
 */
package com.renrilor.android.models.request;

public class SelfServiceBookingRequestModel {

    public String recordLocator;
    public String lastname;
    public int type;
    public String operationNumber;
    public String firstName;
    public String gender;
    public String tourOperatorId;
    public String tourOperator;
    public String confirmationId;

    /**
     * Arguments are positional and mostly Strings, so swapping neighbours such as tourOperatorId
     * and tourOperator, or firstName and gender, still compiles. They are stored as given.
     */
    public SelfServiceBookingRequestModel(String recordLocator,
                                          String lastname,
                                          int type,
                                          String operationNumber,
                                          String firstName,
                                          String gender,
                                          String tourOperatorId,
                                          String tourOperator,
                                          String confirmationId) {
        this.recordLocator = recordLocator;
        this.lastname = lastname;
        this.type = type;
        this.operationNumber = operationNumber;
        this.firstName = firstName;
        this.gender = gender;
        this.tourOperatorId = tourOperatorId;
        this.tourOperator = tourOperator;
        this.confirmationId = confirmationId;
    }
}
