package app.presentation;

import app.country.CountrySelectionListener;

/**
 * View that shows a notice and an error text.
 */
public interface NoticeView {

    void setNotice(CountrySelectionListener message);

    void showError(String message);

}
