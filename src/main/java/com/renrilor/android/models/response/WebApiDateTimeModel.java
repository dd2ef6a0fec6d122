package com.renrilor.android.models.response;

import com.renrilor.android.network.ApiAdapter;
import com.squareup.moshi.Json;

import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import logging.LoggerFactory;

/**
 * This matches the date time response from Web API.
 */
public class WebApiDateTimeModel {

    @Json(name = "dateTimeUTC")
    public String utcDateTime;

    @Json(name = "dateTime")
    public String localDateTime;

    /**
     * Returns null when either string is missing or can't be parsed.
     */
    public OffsetDateTime getOffsetDateTime() {
        return parseOffsetDateTime(localDateTime, utcDateTime);
    }

    /**
     * Derives the {@link java.time.ZoneOffset} by subtracting {@link WebApiDateTimeModel#utcDateTime} from
     * {@link WebApiDateTimeModel#localDateTime} and sets it for the whole OffsetDateTime object.
     * Returns null and logs the reason if either value is missing or cannot be parsed.
     */
    private static OffsetDateTime parseOffsetDateTime(String localDateTime, String utcDateTime) {

        // Stays empty while no problem is found; an empty string means "go on and parse".
        String error = "";

        if (localDateTime == null || localDateTime.isEmpty()) {
            error = localDateTime == null ? "localDateTime = null" : "localDateTime.isEmpty() = true";
        }

        // When both values are missing, this replaces the localDateTime message, so only the
        // utcDateTime one is logged.
        if (utcDateTime == null || utcDateTime.isEmpty()) {
            error = utcDateTime == null ? "utcDateTime = null" : "utcDateTime.isEmpty() = true";
        }

        if (error.isEmpty()) {

            // parse dates and subtract the dates to get the difference between the dates in seconds attributed with an offset/zone
            try {

                // The wall-clock time the result will carry; only its offset is still unknown.
                LocalDateTime lDateTime = LocalDateTime.parse(localDateTime, ApiAdapter.fullDateFormatter);

                // add Z so the parser accepts the utcDateTime - we want UTC which is by default set to
                // the Zulu timezone
                OffsetDateTime uDateTime = OffsetDateTime.parse(utcDateTime + "Z", ApiAdapter.offsetDateTimeFormatter);

                // The local time is read as if it were UTC too, so the gap between the two
                // instants is exactly the local offset.
                OffsetDateTime lOffsetDateTime = OffsetDateTime.parse(localDateTime + "Z", ApiAdapter.offsetDateTimeFormatter);
                // Local 14:00:00 and UTC 12:30:00 on the same day give 5400 seconds, i.e. +01:30.
                int offsetInSeconds = (int) Duration.between(uDateTime, lOffsetDateTime).getSeconds();
                // Throws DateTimeException beyond ±18 hours; that is caught below and returns
                // null.
                ZoneOffset zoneOffset = ZoneOffset.ofTotalSeconds(offsetInSeconds);
                return OffsetDateTime.of(lDateTime, zoneOffset);

            } catch (DateTimeException e) {
                error = String.format("Couldn't parse an offset between %s and %s: %s", localDateTime, utcDateTime, e.getMessage());
            }
        }

        // Only reached with a non-empty error, because a successful parse returns above.
        LoggerFactory.getLogger().error(-1, null, error, WebApiDateTimeModel.class.getName());

        return null;
    }
}
