package app.presentation;

import app.country.CountrySelectionListener;

/**
 * Takes the listener to report a country selection to, and the country selected elsewhere.
 */
public interface NoticeView {

    void setCountrySelectionListener(CountrySelectionListener listener);

    void setSelectedCountry(String countryName);

}
