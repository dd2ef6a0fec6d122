package app.selfservice;

/**
 * Provides text associated with a timestamp.
 */
public class TimedText {

    public String text;
    public long timestamp;

    public TimedText(long timestamp, String msg) {
        this.text = msg;
        this.timestamp = timestamp;
    }
}
