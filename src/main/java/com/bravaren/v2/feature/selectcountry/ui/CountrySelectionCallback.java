package com.bravaren.v2.feature.selectcountry.ui;

/**
 * Receives the name of the country the user picked.
 */
public interface CountrySelectionCallback {
    void onCountrySelected(String countryName);
}
