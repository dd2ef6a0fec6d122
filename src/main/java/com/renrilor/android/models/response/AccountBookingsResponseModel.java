/*
 * One booking of an account, identified by record locator and last name.
 */
package com.renrilor.android.models.response;

public class AccountBookingsResponseModel {
    public String recordLocator;
    public String lastName;
}
