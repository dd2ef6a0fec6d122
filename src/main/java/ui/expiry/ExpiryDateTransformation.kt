package ui.expiry

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class ExpiryDateTransformation : VisualTransformation {

    /**
     * The separator is added only once two or more characters are typed. The offset mapping uses
     * the same test and shifts only the offsets behind the separator, so text and cursor stay in
     * step.
     */
    private fun String.isLongEnough() = length > 1

    override fun filter(text: AnnotatedString): TransformedText {
        val formatted =
            if (text.text.isLongEnough())
                // For "1225" this gives "12/25". Everything after the second character is kept, so
                // longer input is not cut.
                text.text.substring(0..1) + "/" + text.text.substring(2..<text.text.length)
            else
                text.text

        val creditCardOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return if (text.text.isLongEnough() && offset > 1) {
                    offset + 1
                } else {
                    offset
                }
            }

            override fun transformedToOriginal(offset: Int): Int {
                return if (text.text.isLongEnough() && offset > 2) {
                    offset - 1
                } else {
                    offset
                }
            }
        }

        return TransformedText(AnnotatedString(formatted), creditCardOffsetTranslator)
    }
}
