/*
 * Turns threeten date and time values into strings for display, plus a fixed timestamp pattern and
 * a basic ISO date. Public methods pick a style number, the private helpers fetch the pattern for
 * that style from one of the pattern classes and build a formatter with LocaleHelper's locale, and
 * null input yields null. formatDateDifference instead builds a signed day count from a plural
 * resource.
 */
package com.renrilor.android.common;

import androidx.annotation.Keep;

import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import app.core.id.LocaleHelper;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.TemporalAccessor;

public class DateTimeFormatter {

	private org.threeten.bp.format.DateTimeFormatter basicIsoFormatter()
	{
		return org.threeten.bp.format.DateTimeFormatter.BASIC_ISO_DATE;
	}

	/**
	 * The locale is read again on every call, because a new formatter is built each time rather
	 * than cached.
	 */
	private String formatDate(TemporalAccessor pTime, int pDateStyle) {
		if (pTime != null) {
			String pattern = DatePatterns.getPattern(pDateStyle);
			org.threeten.bp.format.DateTimeFormatter formatter = createFormatter(pattern);
			return formatter.format(pTime);
		}
		return null;
	}

	private String formatDateTime(TemporalAccessor pTime, int pDateStyle) {
		if (pTime != null) {
			String pattern = DateTimePatterns.getPattern(pDateStyle);
			org.threeten.bp.format.DateTimeFormatter formatter = createFormatter(pattern);
			return formatter.format(pTime);
		}
		return null;
	}

	private String formatDayOfWeek(TemporalAccessor pTime, int pDateStyle) {
		if (pTime != null) {
			String pattern = DayOfWeekPatterns.getPattern(pDateStyle);
			org.threeten.bp.format.DateTimeFormatter formatter = createFormatter(pattern);
			return formatter.format(pTime);
		}
		return null;
	}

	/**
	 * ofPattern throws IllegalArgumentException when the looked-up pattern is not a valid pattern.
	 */
	private org.threeten.bp.format.DateTimeFormatter createFormatter(String pattern) {
		return org.threeten.bp.format.DateTimeFormatter.ofPattern(pattern, LocaleHelper.getLocale());
	}

	private String formatTime(TemporalAccessor time, int pTimeStyle) {
		if (time != null) {
			String pattern = TimePatterns.getPattern(pTimeStyle);
			org.threeten.bp.format.DateTimeFormatter formatter = createFormatter(pattern);
			return formatter.format(time);
		}
		return null;
	}

	public String formatOffsetDateTime(OffsetDateTime pDateTime)
	{
		// Unlike the helpers, there is no null branch here, so a null pDateTime reaches format,
		// which rejects it; Z prints the offset as digits such as +0100.
		String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
		org.threeten.bp.format.DateTimeFormatter formatter = createFormatter(pattern);
		return formatter.format(pDateTime);
	}

	public String formatLongDateTime(TemporalAccessor pTime) {
		return formatDateTime(pTime, 1);
	}

	@Keep
	public String getBasicIsoDate(LocalDate pDate) {
		// BASIC_ISO_DATE prints year, month and day as digits with no separators.
		return basicIsoFormatter().format(pDate);
	}

	@Keep
	public String getMediumDayOfWeekAndMediumDate(TemporalAccessor pTime) {
		// A null pTime makes both parts null, and String.format then renders them as the text
		// "null, null".
		String date = formatDate(pTime, 2);
		String dayOfWeek = formatDayOfWeek(pTime, 2);
		return String.format("%s, %s", new Object[] { dayOfWeek, date });
	}

	@Keep
	public String getShortDate(TemporalAccessor pTime) {
		return formatDate(pTime, 3);
	}

	@Keep
	public String getShortDateTime(TemporalAccessor pTime) {
		return formatDateTime(pTime, 3);
	}

	public String formatMediumDate(TemporalAccessor pTime) {
		return formatDate(pTime, 2);
	}

	public String formatMediumDateTime(TemporalAccessor pTime) {
		return formatDateTime(pTime, 2);
	}

	public String formatMediumDayOfWeek(TemporalAccessor pTime) {
		return formatDayOfWeek(pTime, 2);
	}

	public String formatDateDifference(OffsetDateTime pDeparture, OffsetDateTime pArrival) {
		long plusOrMinus = 0L;
		if ((pDeparture != null) && (pArrival != null)) {
			// Compare calendar days only, ignoring the time of day
			LocalDateTime depDateTime = pDeparture.toZonedDateTime().toLocalDate().atStartOfDay();
			LocalDateTime arrDateTime = pArrival.toZonedDateTime().toLocalDate().atStartOfDay();

			plusOrMinus = depDateTime.until(arrDateTime, ChronoUnit.DAYS);
		}
		// A zero difference, which includes either argument being null, returns the empty-string
		// resource.
		if (plusOrMinus != 0L) {
			long temp = Math.abs(plusOrMinus);
			// The quantity uses the absolute count, so -1 and +1 pick the same plural form; the
			// sign is passed separately as the first format argument.
			String plural = Renrilor.getContext().getResources().getQuantityString(R.plurals.module_flightlistitem_text_arrivaldatedifference, (int)temp);
			String sign = plusOrMinus < 0L ? "-" : "+";
			return String.format(plural, new Object[] { sign, Long.valueOf(Math.abs(plusOrMinus)) });
		}
		return Renrilor.getContext().getResources().getString(R.string.global_emptystring);
	}

	public String formatShortDayOfWeek(TemporalAccessor pTime) {
		return formatDayOfWeek(pTime, 3);
	}

	public String formatShortTime(TemporalAccessor pTime) {
		return formatTime(pTime, 3);
	}
}
