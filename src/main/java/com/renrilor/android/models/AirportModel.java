/*
 * List item model for an airport, with modelType 1, holding a name and code plus optional label
 * and value overrides. Both toString and equals go through getName, so two airports are equal when
 * their effective names match, whatever their codes.
 */
package com.renrilor.android.models;

import java.io.Serializable;

import app.selfservice.ListItem;

public class AirportModel extends ListItem implements Serializable {

    private String name;

    private String threeLetterCode;
    private String label;
    private String value;

    public AirportModel() {
        // Both constructors set modelType to 1, while CountryModel sets 2, so the value tells the
        // two item kinds apart.
        this.modelType = 1;
    }

    public AirportModel(String name, String threeLetterCode) {
        this.modelType = 1;
        this.name = name;
        this.threeLetterCode = threeLetterCode;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AirportModel)) {
            return false;
        }
        AirportModel airportModel = (AirportModel) obj;
        // Example: an airport with label "Berlin" and name "X" equals one with name "Berlin" and
        // no label. Two airports whose effective names are both null also compare equal.
        return getName() != null ? getName().equals(airportModel.getName()) : airportModel.getName() == null;
    }

    // label and value take precedence over name and threeLetterCode when set
    public String getName() {
        String label = this.label;
        return label == null ? this.name : label;
    }

    /**
     * Returns value when it is set, and otherwise falls back to threeLetterCode.
     */
    public String getTLC() {
        String value = this.value;
        return value == null ? this.threeLetterCode : value;
    }
}
