/*
 * Describes one train voucher: stations, validity date and class as strings, the passenger's first
 * and last name, and the voucher's pdf and image as strings.
 */
package com.renrilor.android.models.response;

public class VoucherApiModel {

    public String departureStation;

    public String arrivalStation;

    public String validDate;

    public String trainClass;

    public TrainPassenger passenger;

    public TrainVoucher voucher;


    public static class TrainPassenger {

        public String firstname;

        public String lastname;
    }


    public static class TrainVoucher {

        public String pdf;

        public String image;
    }
}
