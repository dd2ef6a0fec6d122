package ui.expiry

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The add-card expiry field shows MM/YY: the slash appears once two digits are typed, and every
 * cursor position maps into the other text (the text field rejects a mapping out of range).
 */
class ExpiryDateTransformationTest {

    private fun transform(input: String) = ExpiryDateTransformation().filter(AnnotatedString(input))

    @Test
    fun `the slash follows the month once two digits are typed`() {
        assertEquals("1", transform("1").text.text)
        assertEquals("12/", transform("12").text.text)
        assertEquals("12/25", transform("1225").text.text)
    }

    @Test
    fun `cursor positions map both ways inside the texts`() {
        for (input in listOf("", "1", "12", "122", "1225")) {
            val transformed = transform(input)
            val mapping = transformed.offsetMapping
            val shownLength = transformed.text.length
            for (offset in 0..input.length) {
                assertTrue("$input: $offset", mapping.originalToTransformed(offset) in 0..shownLength)
            }
            for (offset in 0..shownLength) {
                assertTrue("$input: shown $offset", mapping.transformedToOriginal(offset) in 0..input.length)
            }
        }
        val mapping = transform("1225").offsetMapping
        assertEquals(1, mapping.originalToTransformed(1))
        assertEquals(4, mapping.originalToTransformed(3))
        assertEquals(2, mapping.transformedToOriginal(3))
    }
}
