package app.presentation;

import app.country.CountrySelectionListener;

/**
 * Same setNotice contract as NoticeView, with showAlert in place of showError.
 */
public interface AlertView {

    void setNotice(CountrySelectionListener message);

    void showAlert(String message);

}
