/*
 * Upper-cases the input, splits it into four-character groups with spaces and pairs the result
 * with GroupOffsetMapping for cursor positions.
 */
package app.ui.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the input upper-cased, with a space after every four characters.
 */
internal class FourCharGroupTransformation : VisualTransformation {
	/**
	 * E.g. "abcdefgh" becomes "ABCD EFGH ", with a space after each full group.
	 */
	override fun filter(text: AnnotatedString): TransformedText =
		text.text.uppercase()
			.replace(Regex("(.{4})")) { match ->
				val (group) = match.destructured
				"$group "
			}.let {
				TransformedText(AnnotatedString(it), GroupOffsetMapping())
			}

	companion object
}
