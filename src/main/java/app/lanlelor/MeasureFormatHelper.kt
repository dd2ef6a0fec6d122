/*
 * Formats weights as short, locale-aware kilogram strings with exactly one decimal; for example,
 * 23 becomes "23.0 kg" in an English locale.
 */
package app.lanlelor

import android.icu.text.MeasureFormat
import android.icu.text.NumberFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import app.core.id.LocaleHelper

class MeasureFormatHelper {

    /**
     * The locale is read once here, so a later locale change needs a new instance of this class.
     */
    private val formatter: MeasureFormat = MeasureFormat.getInstance(
        LocaleHelper.locale,
        MeasureFormat.FormatWidth.SHORT,
        NumberFormat.getNumberInstance(LocaleHelper.locale).apply {
            minimumFractionDigits = 1
            maximumFractionDigits = 1
        }
    )

    fun formatKilograms(value: Double): String {
        return formatter.formatMeasures(
            Measure(value, MeasureUnit.KILOGRAM)
        )
    }
}
