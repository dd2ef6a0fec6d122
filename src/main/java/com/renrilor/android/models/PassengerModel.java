/*
 * Holds a passenger's names, salutation, type and bonus program; isValid checks the four text
 * fields through InputValidator.
 */
package com.renrilor.android.models;

import util.InputValidator;

public class PassengerModel {
    public BonusProgramModel bonusProgam;
    public String firstname;
    public String lastname;
    public String salutation;
    public String type;

    public PassengerModel(String lastname, String firstname, String salutation, String type,
                          BonusProgramModel bonusProgramModel) {
        this.lastname = lastname;
        this.firstname = firstname;
        this.salutation = salutation;
        this.type = type;
        this.bonusProgam = bonusProgramModel;
    }

    public boolean isValid() {
        // All four checks must pass, and && stops at the first that fails. type goes through
        // isAlphaOrBlank, while salutation goes through isAlpha.
        return InputValidator.INSTANCE.isValidName(this.firstname) && InputValidator.INSTANCE.isValidName(this.lastname) &&
                InputValidator.INSTANCE.isAlphaOrBlank(this.type) &&
                InputValidator.INSTANCE.isAlpha(this.salutation);
    }
}
