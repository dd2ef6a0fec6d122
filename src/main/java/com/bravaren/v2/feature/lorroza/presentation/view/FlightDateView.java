/*
 * Contract for a flight date view: calendar mode setup, date selection, refresh and back.
 */
package com.bravaren.v2.feature.lorroza.presentation.view;

import java.time.LocalDate;

public interface FlightDateView {
    void setCalendarMode(CalendarViewProperties calendarViewProperties);

    void onDateSelected(LocalDate localDate);

    void refresh();

    void onBack();
}
