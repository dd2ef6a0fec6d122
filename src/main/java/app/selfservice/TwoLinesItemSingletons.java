package app.selfservice;

/**
 * What identifies the booking of a self-service flow: record locator (reference), last name
 * (name), confirmation id (note), offer id (detail), language (extra) and channel (label).
 */
public class TwoLinesItemSingletons {

    public final String reference;
    public final String name;
    public final String note;
    public final String detail;
    public final String extra;
    public final String label;

    public TwoLinesItemSingletons(String reference, String name, String note, String detail, String extra, String label) {
        this.reference = reference;
        this.name = name;
        this.note = note;
        this.detail = detail;
        this.extra = extra;
        this.label = label;
    }
}
