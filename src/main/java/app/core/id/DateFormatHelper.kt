/*
 * Turns java.time values into display strings for the locale that LocaleHelper.locale returns.
 * Patterns come from three places: indexed tables such as DatePatternsShort and DatePatternsLong,
 * reached through the private formatWith* helpers; string resources read from
 * Renrilor.getContext(); or literals. The nullable helpers map null input to null and otherwise
 * format it, while the other methods require a value. Date ranges take a separate path, through
 * ICU DateIntervalFormat on Calendar values that toCalendar sets to local midnight.
 */
package app.core.id

import android.icu.text.DateIntervalFormat
import android.icu.util.Calendar
import androidx.compose.runtime.Composable
import com.bravaren.v2.app.core.common.extensions.getOrdinalSuffix
import com.renrilor.android.Renrilor
import app.resources.PluralResources
import app.resources.ResourceIds
import java.text.FieldPosition
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAccessor
import kotlin.math.abs

/**
 * Helper class for formatting date and time values into localized strings.
 * It uses predefined formats for different date representations and supports both [TemporalAccessor] and [LocalDateTime].
 */
class DateFormatHelper {
    /**
     * Builds a new formatter on every call and reads the locale at that moment, so a change of the
     * default language shows up on the next format.
     */
    private fun getFormatter(pattern: String): DateTimeFormatter =
        DateTimeFormatter.ofPattern(pattern, LocaleHelper.locale)

    /**
     * The four helpers share this shape and differ only in the pattern table; the int is handed
     * unchanged to that table's getFormat.
     */
    private fun formatWithShortPattern(temporal: TemporalAccessor?, patternResource: Int): String? =
        temporal?.let {
            val pattern = DatePatternsShort.getFormat(patternResource)
            getFormatter(pattern).format(temporal)
        }

    private fun formatWithLongPattern(temporal: TemporalAccessor?, patternResource: Int): String? =
        temporal?.let {
            val pattern = DatePatternsLong.getFormat(patternResource)
            getFormatter(pattern).format(temporal)
        }

    private fun formatWithMediumPattern(temporal: TemporalAccessor?, patternResource: Int): String? =
        temporal?.let {
            val pattern = DatePatternsMedium.getFormat(patternResource)
            getFormatter(pattern).format(temporal)
        }

    private fun formatWithNumericPattern(temporal: TemporalAccessor?, patternResource: Int): String? =
        temporal?.let {
            val pattern = DatePatternsNumeric.getFormat(patternResource)
            getFormatter(pattern).format(temporal)
        }

    @Composable
    private fun formatComposable(temporal: TemporalAccessor?, patternResource: Int): String? =
        temporal?.let {
            val pattern = DatePatternsComposable.getFormat(patternResource)
            getFormatter(pattern).format(temporal)
        }

    /**
     * Sets the calendar to the date's midnight in the system default zone; whole epoch seconds
     * lose nothing at midnight, and multiplying by one second's milliseconds (1000) gives epoch
     * millis.
     */
    private fun toCalendar(localDate: LocalDate): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = localDate
            .atStartOfDay()
            .atZone(ZoneId.systemDefault())
            .toEpochSecond() * ChronoUnit.SECONDS.duration.toMillis()
        return calendar
    }

    /**
     * Formats the time of [actualDateTime] with an optional day offset relative to [scheduledDateTime].
     *
     * Examples:
     * - "10:30" (same day)
     * - "22:00 +1" (next day)
     * - "00:00 -1" (previous day)
     *
     * @param scheduledDateTime The scheduled date and time
     * @param actualDateTime The actual date and time
     * @return Formatted string like "10:30" or "22:00 +1"
     */
    fun formatWithDayOffset(
        scheduledDateTime: LocalDateTime,
        actualDateTime: LocalDateTime,
    ): String {
        val context = Renrilor.getContext()

        val timeFormatter = getFormatter(context.getString(ResourceIds.timePattern))

        // Calculate day offset (actual date - scheduled date)
        val dayOffset = ChronoUnit.DAYS.between(
            scheduledDateTime.toLocalDate(),
            actualDateTime.toLocalDate()
        )

        // Only calendar dates count, so scheduled 23:50 and actual 00:10 on the next day give
        // offset 1, which shows as "00:10 +1" with an HH:mm pattern. A negative Long already
        // prints its own minus sign, so the second branch adds only the space.
        val dayIndicator = when {
            dayOffset > 0 -> " +$dayOffset"
            dayOffset < 0 -> " $dayOffset"
            else -> ""
        }

        return (timeFormatter.format(actualDateTime) ?: "") + dayIndicator
    }

    /**
     * @param fromDate The date to format
     * @return String in yyyy-MM-dd format (e.g., "2024-12-30")
     */
    fun formatIsoDate(fromDate: TemporalAccessor): String {
        val isoDateFormat = getFormatter("yyyy-MM-dd")
        return isoDateFormat.format(fromDate)
    }

    /**
     * Formats a day with ordinal suffix and month abbreviation
     * @param checkInAvailableTime The date to format (uses the day-of-month)
     * @return String in "1st Jan", "2nd Feb", "3rd Mar", "4th May" format
     */
    fun formatDayWithMonth(checkInAvailableTime: OffsetDateTime): String {
        val dayOfMonth = checkInAvailableTime.dayOfMonth
        // The suffix comes from the locale-aware extension, so day 2 becomes "2" plus its suffix,
        // followed by a space and the abbreviated month of the same value.
        val suffix = dayOfMonth.getOrdinalSuffix(LocaleHelper.locale)
        val monthFormatter = getFormatter("MMM")
        return "$dayOfMonth$suffix ${monthFormatter.format(checkInAvailableTime)}"
    }

    fun formatLongDate(temporal: TemporalAccessor?): String? =
        formatWithLongPattern(temporal, 1)

    fun formatShortDate(temporal: TemporalAccessor?): String? =
        formatWithShortPattern(temporal, 2)

    /**
     * Uses index 2 like formatShortDate, but in DatePatternsComposable, so the two can yield
     * different patterns.
     */
    @Composable
    fun formatMediumDateComposable(temporal: TemporalAccessor?): String? =
        formatComposable(temporal, 2)

    fun formatLocalizedDate(date: LocalDate): String {
        val context = Renrilor.getContext()
        val dateFormatter = getFormatter(context.getString(ResourceIds.localizedDatePattern))
        return dateFormatter.format(date)
    }

    fun formatLocalizedShortDate(date: LocalDate): String {
        val context = Renrilor.getContext()
        val dateFormatter = getFormatter(context.getString(ResourceIds.localizedShortDatePattern))
        return dateFormatter.format(date)
    }

    fun formatDateRange(startDate: LocalDate, endDate: LocalDate): String {
        // The skeleton asks for year, abbreviated month and day, and ICU merges the fields both
        // ends share. getInstance without a locale uses ICU's default locale, not
        // LocaleHelper.locale.
        val icuFormat = DateIntervalFormat.getInstance("yMMMd")
        val stringBuffer = StringBuffer()
        return icuFormat.format(
            toCalendar(startDate),
            toCalendar(endDate),
            stringBuffer,
            FieldPosition(0)
        ).toString()
    }

    fun formatFullDate(temporal: TemporalAccessor?): String? =
        formatWithLongPattern(temporal, 2)

    fun formatDateTime(date: LocalDateTime): String {
        val context = Renrilor.getContext()
        // Unlike the other formatters, this one is built without LocaleHelper.locale, so any month
        // or day names in the pattern follow the default format locale.
        val formatter = DateTimeFormatter.ofPattern(context.getString(ResourceIds.dateTimePattern))
        return formatter.format(date)
    }

    /**
     * Fixed 24-hour layout, independent of the resource time pattern that formatLocalTime and
     * formatTemporal use.
     */
    fun formatTime(time: LocalTime): String = getFormatter("HH:mm").format(time)


    fun formatLocalTime(time: LocalTime): String {
        val context = Renrilor.getContext()
        return getFormatter(context.getString(ResourceIds.timePattern)).format(time)
    }

    /**
     * The time of day of a date-time, in its own offset, in the app's time pattern ("14:05").
     */
    fun formatTemporal(temporal: TemporalAccessor): String =
        getFormatter(Renrilor.getContext().getString(ResourceIds.timePattern)).format(temporal)

    /**
     * Shows only the largest non-zero whole unit and truncates the rest: 90 minutes gives "1h" and
     * 125 seconds gives "2m". Zero, sub-second and negative durations all fall through to "0s".
     */
    fun formatDuration(duration: Duration): String =
        when {
            duration.toHours() > 0 -> "${duration.toHours()}h"
            duration.toMinutes() > 0 -> "${duration.toMinutes()}m"
            duration.seconds > 0 -> "${duration.seconds}s"
            else -> "0s"
        }

    fun formatDaysUntil(fromDate: OffsetDateTime?, toDate: OffsetDateTime?): String {
        // Each side is reduced to its calendar date in its own offset before whole days are
        // counted. A null on either side counts as 0 and yields the same-day text.
        val daysDifference = if (fromDate != null && toDate != null)
            fromDate
                .toZonedDateTime()
                .toLocalDate()
                .atStartOfDay()
                .until(
                    toDate.toZonedDateTime()
                        .toLocalDate()
                        .atStartOfDay(),
                    ChronoUnit.DAYS
                )
            else 0L

        return if (daysDifference != 0L) {
            // The plural form is chosen by the absolute count, and the pattern then receives the
            // sign and the count as separate arguments, so -3 days passes "-" and 3.
            Renrilor.getContext().resources
                .getQuantityString(PluralResources.daysDifference, abs(daysDifference).toInt())
                .format(if (daysDifference < 0) "-" else "+", abs(daysDifference))
        } else {
            Renrilor.getContext().resources.getString(ResourceIds.sameDay)
        }
    }

    fun formatCompactDate(temporal: TemporalAccessor?): String? =
        formatWithMediumPattern(temporal, 3)

    fun formatCompactDateComposable(temporal: TemporalAccessor?): String? =
        formatWithNumericPattern(temporal, 3)
}
