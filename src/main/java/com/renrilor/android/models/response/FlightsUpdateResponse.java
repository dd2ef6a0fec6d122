/*
 * Carries updated flight segments together with the response time as an unparsed string.
 */
package com.renrilor.android.models.response;

import com.renrilor.android.models.SegmentModel;

import java.util.List;

public class FlightsUpdateResponse {

    public String timeOfResponse;

    public List<SegmentModel> flightInformation;
}
