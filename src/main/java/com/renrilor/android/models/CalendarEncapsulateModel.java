/*
 * Wrapper that holds a single CalendarModel in the field calendar.
 */
package com.renrilor.android.models;

public class CalendarEncapsulateModel {
    public CalendarModel calendar;
}
