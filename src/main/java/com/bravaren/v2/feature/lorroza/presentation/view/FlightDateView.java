package com.bravaren.v2.feature.lorroza.presentation.view;

import java.time.LocalDate;

/**
 * Switches between the CALENDAR and FARES modes of FlightDateViewMode.
 */
public interface FlightDateView {
    void setCountryCallback(CalendarViewProperties calendarViewProperties);

    void setSelectedDate(LocalDate localDate);

    void showCalendar();

    void showFares();
}
