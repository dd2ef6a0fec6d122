package app.selfservice;

import java.io.Serializable;
import java.util.List;

public class Itinerary implements Serializable {

    public List<Segment2> segments;

    public Itinerary(List<Segment2> segments) {
        this.segments = segments;
    }

    /**
     * Returns the first segment or null, if not set.
     */
    public Segment2 getFirstSegment() {
        return segments.isEmpty() ? null : segments.get(0);
    }

    /**
     * Returns the last segment or null, if not set.
     */
    public Segment2 getLastSegment() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }
}
