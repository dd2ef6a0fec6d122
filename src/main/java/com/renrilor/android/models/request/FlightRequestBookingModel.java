/*
 * Identifies one booking in a flight request by record locator and passenger details, plus tour
 * operator, confirmation and offer ids. Its equals treats two bookings as the same when they share
 * a record locator and last name.
 */
package com.renrilor.android.models.request;

public class FlightRequestBookingModel {
    public String recordLocator;
    public String lastname;
    public int type;
    public String operationNumber;
    public String firstName;
    public String gender;
    public String tourOperatorId;
    public String tourOperator;
    public String confirmationId;
    public String offerId;

    public FlightRequestBookingModel(String recordLocator,
                                     String lastname,
                                     int type,
                                     String operationNumber,
                                     String firstName,
                                     String gender,
                                     String tourOperatorId,
                                     String tourOperator,
                                     String confirmationId,
                                     String offerId) {
        this.recordLocator = recordLocator;
        this.lastname = lastname;
        this.type = type;
        this.operationNumber = operationNumber;
        this.firstName = firstName;
        this.gender = gender;
        this.tourOperatorId = tourOperatorId;
        this.tourOperator = tourOperator;
        this.confirmationId = confirmationId;
        this.offerId = offerId;
    }

    /**
     * Compares recordLocator and lastname only, so two bookings with the same values but a
     * different type or offerId are equal. A null or foreign-typed argument gives false. This
     * object's recordLocator and lastname must be non-null, or the call throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FlightRequestBookingModel)) {
            return false;
        }
        FlightRequestBookingModel model = (FlightRequestBookingModel) o;
        return (this.recordLocator.equals(model.recordLocator) &&
                this.lastname.equals(model.lastname));
    }
}
