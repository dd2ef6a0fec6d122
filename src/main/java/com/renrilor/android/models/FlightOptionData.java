/*
 * OptionData subclass declaring cancellation details and a segment list.
 */
package com.renrilor.android.models;

import java.util.List;

public class FlightOptionData extends OptionData {
    public CancellationDetails details;
    public List<SegmentModel> segments;
}
