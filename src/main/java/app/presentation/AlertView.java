package app.presentation;

import app.country.CountrySelectionListener;

/**
 * Same setCountrySelectionListener contract as NoticeView, with setCountry in place of
 * setSelectedCountry.
 */
public interface AlertView {

    void setCountrySelectionListener(CountrySelectionListener listener);

    void setCountry(String countryName);

}
