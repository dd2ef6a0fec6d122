/*
 * Calendar entry fields as strings: start, end, summary, description and location.
 */
package com.renrilor.android.models;

public class CalendarModel {
    public String description;
    public String dtend;
    public String dtstart;
    public String location;
    public String summary;
}
