/*
 * Holds three delivery-channel flags for a boarding pass. The constructor sets all three, in sms,
 * wallet, email order.
 */
package com.renrilor.android.models;

public class BoardingPassRestrictionModel {

    public boolean wallet = true;
    public boolean email = true;
    public boolean sms = true;


    public BoardingPassRestrictionModel(boolean sms, boolean wallet, boolean email) {
        this.sms = sms;
        this.wallet = wallet;
        this.email = email;
    }
}
