/*
 * Holds the account, app version and culture of an account bookings request; the constructor takes
 * appVersion before account.
 */
package com.renrilor.android.models.request;

public class AccountBookingsRequestModel {
    public String account;
    public String appVersion;
    public String culture;

    public AccountBookingsRequestModel(String appVersion, String account, String culture) {
        this.account = account;
        this.appVersion = appVersion;
        this.culture = culture;
    }
}
