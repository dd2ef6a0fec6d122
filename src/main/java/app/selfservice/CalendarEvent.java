package app.selfservice;

/**
 * An event the portal offers for the device calendar: start and end in epoch milliseconds (UTC),
 * title, location and description.
 */
public class CalendarEvent {

    public long start;
    public long end;
    public String title;
    public String location;
    public String description;

    public CalendarEvent(long start, long end, String title, String location, String description) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.location = location;
        this.description = description;
    }
}
