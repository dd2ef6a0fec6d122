/*
 * Writes booking events into the device calendar through the Android CalendarContract provider.
 * Each public method first picks a calendar with findPrimaryCalendar, then builds a description
 * from string resources and station-local times formatted by DateFormatHelper. createEventValues
 * turns the fields into ContentValues, and each event is inserted through the ContentResolver.
 * Outcomes come back as Result2 Success or Failure with Unit payloads. The calendar query and the
 * inserts run on the caller's thread and need the platform's calendar read and write permissions.
 */
package app.bookingdetails.calendar

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import androidx.core.content.contentValuesOf
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.core.id.DateFormatHelper
import app.resources.ResourceIds
import java.time.LocalDateTime
import java.time.OffsetDateTime

class CalendarEventWriter(
    private val context: Context
) {
    /**
     * Formats only the station-local LocalDateTime values shown inside descriptions; the event
     * start and end come from the OffsetDateTime instants.
     */
    private val formatter = DateFormatHelper()

    /**
     * One row of the Calendars query; isPrimary is true only when the IS_PRIMARY column holds
     * exactly 1.
     */
    private data class DeviceCalendar(
        val id: Long,
        val name: String,
        val isPrimary: Boolean
    )

    companion object {
        // Column order matters: findPrimaryCalendar reads index 0 as id, 1 as display name and 2
        // as the primary flag, so reordering this array breaks that mapping.
        private val PROJECTION: Array<String?> = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.IS_PRIMARY
        )
    }

    /**
     * Example: begin 1_000_000 with a null end gives DTEND 1_900_000. Because DTSTART and DTEND
     * are epoch millis, the fixed "UTC" zone does not shift the instant.
     */
    private fun createEventValues(
        calendarId: Long,
        beginTimeMillis: Long,
        endTimeMillis: Long?,
        title: String,
        location: String?,
        description: String
    ): ContentValues {
        // Events without an end time last 15 minutes (900000 ms)
        val endTime = endTimeMillis ?: beginTimeMillis + 900000

        // contentValuesOf accepts nullable values, so a null location is stored as a null column
        // rather than being skipped.
        return contentValuesOf(
            CalendarContract.Events.DTSTART to beginTimeMillis,
            CalendarContract.Events.DTEND to endTime,
            CalendarContract.Events.TITLE to title,
            CalendarContract.Events.EVENT_LOCATION to location,
            CalendarContract.Events.DESCRIPTION to description,
            CalendarContract.Events.CALENDAR_ID to calendarId,
            CalendarContract.Events.EVENT_TIMEZONE to "UTC"
        )
    }

    private fun findPrimaryCalendar(): DeviceCalendar? {
        // With no selection, arguments or sort order, this asks for every calendar the provider
        // exposes, in the provider's order; the cursor may be null.
        val cursor = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            PROJECTION,
            null,
            null,
            null
        )

        // A null cursor or no rows gives an empty list, so the lookup returns null and every
        // caller reports Failure.
        val calendars = buildList {
            cursor?.use {
                while (it.moveToNext()) {
                    add(DeviceCalendar( it.getLong(0),it.getString(1), it.getInt(2) == 1))
                }
            }
        }

        // A primary calendar wins; otherwise the first row returned is used, and null means no
        // calendar exists.
        return calendars.find {
            it.isPrimary
        } ?: calendars.firstOrNull()
    }

    /**
     * Creates one event spanning departure to arrival. It returns Failure when either offset time
     * is null, when no calendar is found, or when the insert yields no Uri.
     */
    fun addFlightEvent(
        flightNumber: String,
        departureName: String,
        departureCode: String,
        destinationName: String,
        destinationCode: String,
        departureTime: OffsetDateTime?,
        arrivalTime: OffsetDateTime?,
        departureTimeAtStation: LocalDateTime,
        arrivalTimeAtStation: LocalDateTime
    ): Result2<Unit, Unit> = if (departureTime != null && arrivalTime != null) {
        // This return leaves the whole function from inside the expression body, skipping the
        // insert.
        val calendarId = findPrimaryCalendar()?.id ?: return Failure(Unit)
        val beginTime = departureTime.toInstant().toEpochMilli()
        val endTime = arrivalTime.toInstant().toEpochMilli()
        // Label lines end in single newlines, and double newlines separate the route, the times
        // and the closing note.
        val description =
            "${context.getString(ResourceIds.flightNumberLabel)}: $flightNumber\n" +
            "${context.getString(ResourceIds.departureLabel)}: $departureName ($departureCode)\n" +
            "${context.getString(ResourceIds.destinationLabel)}: $destinationName ($destinationCode)\n\n" +
            "${context.getString(ResourceIds.departureTimeLabel)}: ${formatter.formatFullDate(departureTimeAtStation)}\n" +
            "${context.getString(ResourceIds.arrivalTimeLabel)}: ${formatter.formatFullDate(arrivalTimeAtStation)}\n\n" +
            context.getString(ResourceIds.flightEventNote)
        // The flightEventTitle resource is formatted with two arguments: destination name first,
        // then flight number.
        val title = context.getString(ResourceIds.flightEventTitle, destinationName, flightNumber)
        val location = "$departureName ($departureCode)"
        val eventValues = createEventValues(calendarId, beginTime, endTime, title, location, description)

        // insert returns the new event's Uri or null; only a non-null Uri becomes Success.
        context.contentResolver.insert(
            CalendarContract.Events.CONTENT_URI,
            eventValues
        )?.let { Success(Unit) } ?: Failure(Unit)
    } else {
        Failure(Unit)
    }

    /**
     * Inserts two separate events with the default 15-minute length, one at pick-up and one at
     * drop-off. Both share the same description, and their titles are the pick-up and drop-off
     * labels.
     */
    fun addCarRentalEvents(
        bookingNumber: String,
        rentalCompany: String,
        pickUpTime: OffsetDateTime,
        startStation: String?,
        endStation: String?,
        dropOffTime: OffsetDateTime,
        pickUpTimeAtStation: LocalDateTime,
        dropOffTimeAtStation: LocalDateTime,
    ): Result2<Unit, Unit> {
        val calendarId = findPrimaryCalendar()?.id ?: return Failure(Unit)
        val startTimeMillis = pickUpTime.toInstant().toEpochMilli()
        val endTimeMillis = dropOffTime.toInstant().toEpochMilli()
        val description =
            "${context.getString(ResourceIds.bookingNumberLabel)}: $bookingNumber\n" +
            "${context.getString(ResourceIds.rentalCompanyLabel)}: $rentalCompany\n\n" +
            "${context.getString(ResourceIds.pickUpLabel)}: ${formatter.formatFullDate(pickUpTimeAtStation)}\n" +
            "${context.getString(ResourceIds.dropOffLabel)}: ${formatter.formatFullDate(dropOffTimeAtStation)}\n\n" +
            context.getString(ResourceIds.carRentalEventNote)

        // Car Rental Start Event
        val startEventUri = context.contentResolver.insert(
            CalendarContract.Events.CONTENT_URI,
            createEventValues(calendarId,
                startTimeMillis,
                null,
                context.getString(ResourceIds.pickUpLabel),
                startStation,
                description
            )
        )

        // Car Rental End Event
        val endEventUri = context.contentResolver.insert(
            CalendarContract.Events.CONTENT_URI,
            createEventValues(calendarId,
                endTimeMillis,
                null,
                context.getString(ResourceIds.dropOffLabel),
                endStation,
                description
            )
        )

        // Only a double insert failure is Failure; if one event is written and the other is not,
        // the result is still Success.
        return if (startEventUri == null && endEventUri == null) Failure(Unit) else Success(Unit)
    }
}
