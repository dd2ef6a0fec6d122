/*
 * Serializable holder for a from and a to date, each as a raw value and a display string; toString
 * shows only the raw pair.
 */
package com.bravaren.v1.repository.network.model;

import java.io.Serializable;

public class WeekRangeResponseModel implements Serializable {

    public String fromDate;
    public String fromDateString;
    public String toDate;
    public String toDateString;

    @Override
    public String toString() {
        return fromDate + " - " + toDate;
    }
}
