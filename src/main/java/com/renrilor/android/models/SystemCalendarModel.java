/*
 * Describes one calendar on the device: its name, display name, color and numeric id.
 */
package com.renrilor.android.models;

/**
 * A calendar of the system's calendars
 *
 */
public class SystemCalendarModel {

    public String name;
    public String displayName;
    public String color;
    public long id;

    public SystemCalendarModel(String name, String displayName, String color, long id) {
        super();
        this.name = name;
        this.displayName = displayName;
        this.color = color;
        this.id = id;
    }

    /**
     * Adapters that render items via toString will show the display name.
     */
    @Override
    public String toString() {
        return displayName;
    }

}
