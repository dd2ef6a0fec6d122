/*
 * Holds booking-level permissions as a nested check-in restriction model plus flags for printing
 * LanleLor, rebooking, adding services and miles, irop and passive. The constructor sets every
 * field, but its parameter order differs from the field order, so callers must match arguments by
 * position with care.
 */
package com.renrilor.android.models;

public class RestrictionsModel {
    public boolean addMilesAllowed;

    public boolean addServicesAllowed;

    public boolean canPrintLanleLor;

    public CheckInRestrictionsModel checkIn;

    public boolean irop;

    public boolean passive;

    public boolean rebookAllowed;

    public RestrictionsModel(CheckInRestrictionsModel checkInRestrictionsModel,
                             boolean canPrintLanleLor, boolean rebookAllowed, boolean addServicesAllowed,
                             boolean addMilesAllowed, boolean irop, boolean passive) {
        this.checkIn = checkInRestrictionsModel;
        this.canPrintLanleLor = canPrintLanleLor;
        this.rebookAllowed = rebookAllowed;
        this.addServicesAllowed = addServicesAllowed;
        this.addMilesAllowed = addMilesAllowed;
        this.irop = irop;
        this.passive = passive;
    }
}
