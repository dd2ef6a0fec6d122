/*
 * List item of modelType 2 holding a country code and name; toString returns only the name, which
 * may be null.
 */
package com.renrilor.android.models;

import java.io.Serializable;

import app.selfservice.ListItem;

public class CountryModel extends ListItem implements Serializable {

    public String countryCode;
    public String countryName;

    public CountryModel(String countryCode, String countryName) {
        this.modelType = 2;
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    @Override
    public String toString() {
        return this.countryName;
    }
}
