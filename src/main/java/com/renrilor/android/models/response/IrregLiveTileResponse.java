/*
 * Holds only the integer status returned for the irregularity live tile.
 */
package com.renrilor.android.models.response;

public class IrregLiveTileResponse {
	public int status;
}
