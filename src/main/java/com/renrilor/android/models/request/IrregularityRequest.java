/*
 * Asks for irregularity data for the given airport codes in one culture.
 */
package com.renrilor.android.models.request;

import java.util.List;

public class IrregularityRequest {

	/**
	 * Fixed action value; the constructor sets only the other two fields.
	 */
	public String action = "getlastest";
	public String culture;
	public List<String> airportCodes;

	public IrregularityRequest(String culture, List<String> airportCodes) {
		this.culture = culture;
		this.airportCodes = airportCodes;
	}
}
