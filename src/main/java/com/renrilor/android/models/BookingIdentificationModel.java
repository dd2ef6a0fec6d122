/*
 * Identifies a booking by its type plus either passenger and record details or an offer id. The
 * long constructor fills every field except offerId. The two-argument constructor sets only
 * bookingType and offerId and leaves the rest null.
 */
package com.renrilor.android.models;

public class BookingIdentificationModel {
    public int bookingType;
    public String confirmationId;
    public String firstName;
    public String gender;
    public String lastName;
    public String offerId;
    public String operationNumber;
    public String recordLocator;
    public String tourOperatorId;
    public String tourOperatorName;

    public BookingIdentificationModel(int bookingType, String recordLocator, String lastName,
                                      String firstName, String gender, String operationNumber,
                                      String tourOperatorId, String tourOperatorName,
                                      String confirmationId) {
        this.bookingType = bookingType;
        this.recordLocator = recordLocator;
        this.lastName = lastName;
        this.firstName = firstName;
        this.gender = gender;
        this.operationNumber = operationNumber;
        this.tourOperatorId = tourOperatorId;
        this.tourOperatorName = tourOperatorName;
        this.confirmationId = confirmationId;
    }

    /**
     * Use this when only an offer id is known. recordLocator, the names and confirmationId stay
     * null, so readers must handle them being absent.
     */
    public BookingIdentificationModel(int bookingType, String offerId) {
        this.bookingType = bookingType;
        this.offerId = offerId;
    }
}
