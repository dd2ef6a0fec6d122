package app.ui.compose

import androidx.compose.ui.text.input.OffsetMapping

/**
 * maps cursor offsets between the raw input and its space-separated four-char groups
 */
internal class GroupOffsetMapping : OffsetMapping {
	/**
	 * Raw offset 6 maps to 7, and 7 maps back to 6.
	 */
	override fun originalToTransformed(offset: Int) = offset + offset / 4
	override fun transformedToOriginal(offset: Int) = offset - offset / 5
}
