package com.bravaren.v1.ui.utilities;

import android.content.res.Resources;

import androidx.annotation.Keep;

public class DpPixelConverter {

	/**
	 * This method converts density independent pixels to pixels.
	 *
	 * @param dp
	 * @return converted dp value in pixel
	 */
	public static int dpToPx(int dp) {
		// System resources are used, so no Context is needed; the density is the device display's.
		float density = Resources.getSystem().getDisplayMetrics().density;
		// Rounds to nearest: 10 dp at density 2.625 gives 26.25, so 26 px.
		return Math.round(dp * density);
	}

	/**
	 * This method converts scaled density pixels to pixels.
	 *
	 * @param sp
	 * @return converted sp value in pixel
	 */
	@Keep
	public static int spToPx(int sp) {
		// scaledDensity also follows the user's font size setting, so the result can differ from
		// dpToPx.
		float density = Resources.getSystem().getDisplayMetrics().scaledDensity;
		return Math.round(sp * density);
	}

	/**
	 * This method converts pixel to dp.
	 *
	 * @param px
	 * @return converted px value in density independent pixels
	 */
	public static int pxToDp(int px) {
		// Float division, then rounding: 26 px at density 2.625 gives 9.9, so 10 dp.
		float dp = px / Resources.getSystem().getDisplayMetrics().density;
		return Math.round(dp);
	}
}
