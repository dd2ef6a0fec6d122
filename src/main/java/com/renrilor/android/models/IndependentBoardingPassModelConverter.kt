/*
 * Flattens an IndependentBoardingPassModel into a ContentValues row and, alongside it, builds a
 * text report of fields that fail a simple validity check. getValues passes each model property to
 * a typed append helper. That helper hands generalAppendValue two things: an action that stores
 * the value under a column name, and the matching checkValue overload. generalAppendValue then
 * decides for each field whether to check it, whether to store it and whether to report it. The
 * ContentValues and StringBuilder travel together in one Pair that every helper writes into, and
 * each column is named by its LANLELOR field's toString text.
 */
package com.renrilor.android.models

import android.content.ContentValues
import com.renrilor.android.data.database.v2.config.LANLELOR
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Holds no mutable state; each getValues call builds a fresh Pair, so separate calls never share a
 * row or a report.
 */
object IndependentBoardingPassModelConverter {
    /**
     * Strings are written exactly as given, including null or empty, unless the field fails and is
     * listed in fieldsToIgnoreIfWrong.
     */
    private fun appendString(
        pair: Pair<ContentValues, StringBuilder>,
        fieldsToIgnoreIfWrong: Set<LANLELOR>, field: LANLELOR,
        value: String?
    ) {
        generalAppendValue(
            fieldsToIgnoreIfWrong,
            pair.second,
            field,
            value,
            { nameColumn: String, value1: String? ->
                pair.first.put(
                    nameColumn,
                    value1
                )
            }
        ) { value1: String?, name: String ->
            checkValue(
                value1,
                name
            )
        }
    }

    // Stores the value unless it failed the check and the field may be skipped; failures are collected in the builder
    private fun <T> generalAppendValue(
        fieldsToIgnoreIfWrong: Set<LANLELOR>, booking: StringBuilder,
        field: LANLELOR, o: T,
        fillAction: (String, T) -> Unit,
        checker: (T, String) -> String?
    ) {
        // Stays null for optional fields, so they are never checked, never reported and always
        // written.
        var check: String? = null
        if (!optionalFields.contains(field)) {
            check = checker(o, field.toString())
        }
        // A failing value is still written unless the caller listed its field as ignorable. For
        // example, an empty FIRST_NAME not in fieldsToIgnoreIfWrong is stored as an empty string
        // and reported. If it is in that set, the column is left out of the row entirely but is
        // still reported.
        if (check == null || !fieldsToIgnoreIfWrong.contains(field)) {
            fillAction(field.toString(), o)
        }
        // The message is added even when the failing value was written anyway, so the report
        // covers every failing required field regardless of the ignore set.
        if (check != null) {
            booking.append(check)
        }
    }

    /**
     * Returns null for a valid string; otherwise a message ending in NEWLINE, so successive
     * failures sit on separate report lines.
     */
    private fun checkValue(value: String?, name: String): String? {
        return if (value == null || value.length == 0) {
            "$name is null or empty $NEWLINE"
        } else null
    }

    /**
     * Converts to epoch milliseconds of the same instant, so the offset is lost: equal instants at
     * different offsets give the same number. A null date is stored as 0L, which only happens when
     * the field fails its check and is not ignorable.
     */
    private fun appendDateAsUtcMs(
        pair: Pair<ContentValues, StringBuilder>,
        fieldsToIgnoreIfWrong: Set<LANLELOR>, field: LANLELOR,
        value: OffsetDateTime?
    ) {
        generalAppendValue(
            fieldsToIgnoreIfWrong,
            pair.second,
            field,
            value,
            { nameColumn: String, offsetDateTime: OffsetDateTime? ->
                pair.first.put(
                    nameColumn,
                    if (offsetDateTime == null) 0L else offsetDateTime.toInstant().toEpochMilli()
                )
            }
        ) { offsetDateTime: OffsetDateTime?, name: String ->
            checkValue(
                offsetDateTime,
                name
            )
        }
    }

    /**
     * Dates fail only when null; any non-null value passes.
     */
    private fun checkValue(value: OffsetDateTime?, name: String): String? {
        return if (value == null) {
            "$name is null $NEWLINE"
        } else null
    }

    private fun appendInt(
        pair: Pair<ContentValues, StringBuilder>,
        fieldsToIgnoreIfWrong: Set<LANLELOR>, field: LANLELOR,
        value: Int?
    ) {
        generalAppendValue(
            fieldsToIgnoreIfWrong,
            pair.second,
            field,
            value,
            { nameColumn: String, value1: Int? ->
                pair.first.put(
                    nameColumn,
                    value1
                )
            }
        ) { value1: Int?, name: String ->
            checkValue(
                value1,
                name
            )
        }
    }

    /**
     * Zero passes, and a negative value or null fails. For example, -1 produces a message naming
     * the field followed by "is < 0 or null".
     */
    private fun checkValue(value: Int?, name: String): String? {
        return if (value != null && value >= 0) {
            null
        } else "$name is < 0 or null $NEWLINE"
    }

    /**
     * ISO_OFFSET_DATE_TIME keeps the offset in the text, unlike the millisecond column. A null
     * date is written as a null column value when it reaches the store action.
     */
    private fun appendDateAsString(
        pair: Pair<ContentValues, StringBuilder>,
        fieldsToIgnoreIfWrong: Set<LANLELOR>, field: LANLELOR,
        value: OffsetDateTime?
    ) {
        generalAppendValue(
            fieldsToIgnoreIfWrong,
            pair.second,
            field,
            value,
            { nameColumn: String, offsetDateTime: OffsetDateTime? ->
                pair.first.put(
                    nameColumn,
                    offsetDateTime?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                )
            }
        ) { offsetDateTime: OffsetDateTime?, name: String ->
            checkValue(
                offsetDateTime,
                name
            )
        }
    }

    /**
     * Booleans fail only when null, so false is stored like true.
     */
    private fun appendBoolean(
        pair: Pair<ContentValues, StringBuilder>,
        fieldsToIgnoreIfWrong: Set<LANLELOR>, field: LANLELOR,
        value: Boolean?
    ) {
        generalAppendValue(
            fieldsToIgnoreIfWrong,
            pair.second,
            field,
            value,
            { nameColumn: String, value1: Boolean? ->
                pair.first.put(
                    nameColumn,
                    value1
                )
            }
        ) { value1: Boolean?, name: String ->
            checkValue(
                value1,
                name
            )
        }
    }

    private fun checkValue(value: Boolean?, name: String): String? {
        return if (value == null) {
            "$name is null $NEWLINE"
        } else null
    }

    /**
     * Joins the STATUS field's text, a space, the status and NEWLINE. A null status becomes the
     * literal text null through string concatenation.
     */
    @kotlin.jvm.JvmStatic
    fun getBoardingPassStatus(status: String?): String {
        return LANLELOR.STATUS.toString() + " " + status + NEWLINE
    }

    @kotlin.jvm.JvmStatic
    fun getValues(
        model: IndependentBoardingPassModel,
        fieldsToIgnoreIfWrong: Set<LANLELOR>
    ): Pair<ContentValues, StringBuilder> {
        // Every append below writes into this one pair, so field order here sets the order of
        // messages in the report.
        val result = Pair(
            ContentValues(),
            StringBuilder()
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.BOARDINGPASS_ID,
            model.id
        )
        // Stores 1 only when status exactly equals "RESTRICTED" (case-sensitive); anything else,
        // including null, stores 0. The check uses the string rule, so a null or empty status is
        // reported once here for RESTRICTED and again below for STATUS.
        generalAppendValue(
            fieldsToIgnoreIfWrong,
            result.second,
            LANLELOR.RESTRICTED,
            model.status,
            { nameColumn: String, value: String? -> result.first.put(nameColumn, if ("RESTRICTED" == value) 1 else 0) },
            { value: String?, name: String -> checkValue(value, name) }
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.OPERATING_CARRIER,
            model.operatingCarrier
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.SEQUENCE,
            model.sequence
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.RECORD_LOCATOR,
            model.recordLocator
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.LAST_NAME,
            model.lastName
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.FIRST_NAME,
            model.firstName
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.STATUS,
            model.status
        )
        // The date text and the UTC millisecond column both come from departureDateOffset, so a
        // null departure produces two report lines.
        appendDateAsString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.DEPARTURE_DATE,
            model.departureDateOffset
        )
        appendDateAsUtcMs(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.DEPARTURE_TIMESTAMP_UTC,
            model.departureDateOffset
        )
        // Arrival follows the same pattern as departure: one null offset gives two failures.
        appendDateAsString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.ARRIVAL_DATE,
            model.arrivalDateOffset
        )
        appendDateAsUtcMs(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.ARRIVAL_TIMESTAMP_UTC,
            model.arrivalDateOffset
        )
        // A null station makes both name and code null through the safe call, so both required
        // columns fail their check instead of throwing.
        var station = model.departureStation
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.DEPARTURE_STATION_NAME,
            station?.name
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.DEPARTURE_STATION_CODE,
            station?.tlc
        )
        // Reusing the variable works because the departure station's columns are already written.
        station = model.arrivalStation
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.ARRIVAL_STATION_NAME,
            station?.name
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.ARRIVAL_STATION_CODE,
            station?.tlc
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.PAX_TYPE,
            model.paxType
        )
        appendDateAsString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.BOARDING_TIME,
            model.boardingTimeOffset
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.GATE,
            model.gate
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.CARRIER_CODE,
            model.carrierCode
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.FLIGHT_NUMBER,
            model.flightNumber
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.SEAT,
            model.seat
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.FARE,
            model.fare
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.PASSENGER_STATUS,
            model.passengerStatus
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.COMPARTMENT,
            model.compartment
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.IMAGE,
            model.image
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.LINK,
            model.link
        )
        appendBoolean(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.SYNC,
            model.sync
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.MAIL_RECIPIENT,
            model.mailRecipient
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.SMS_RECIPIENT,
            model.smsRecipient
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.TERMINAL,
            model.terminal
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.GENDER,
            model.gender
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.OPERATION_NUMBER,
            model.operationNumber
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.TOUR_OPERATOR_ID,
            model.tourOperatorId
        )
        appendString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.TOUR_OPERATOR_NAME,
            model.tourOperator
        )
        // PASS_GROUP is optional, so a negative or null group is stored without a check.
        appendInt(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.PASS_GROUP,
            model.boardingPassGroup
        )
        // BOOKING_TYPE is required, so a null or negative type is reported.
        appendInt(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.BOOKING_TYPE,
            model.type
        )
        appendDateAsString(
            result,
            fieldsToIgnoreIfWrong,
            LANLELOR.GATE_CLOSURE_TIME,
            model.gateClosureTimeOffset
        )
        // Read once into a local so the null test also covers the uses below. When it is null, all
        // three SEND_BOARDINGPASS columns are absent from the row and nothing is reported, which
        // matches their optional status.
        val sendBoardingPassInfo = model.sendBoardingPass
        if (sendBoardingPassInfo != null) {
            appendBoolean(
                result,
                fieldsToIgnoreIfWrong,
                LANLELOR.SEND_BOARDINGPASS_SMS,
                sendBoardingPassInfo.sms
            )
            appendBoolean(
                result,
                fieldsToIgnoreIfWrong,
                LANLELOR.SEND_BOARDINGPASS_WALLET,
                sendBoardingPassInfo.wallet
            )
            appendBoolean(
                result,
                fieldsToIgnoreIfWrong,
                LANLELOR.SEND_BOARDINGPASS_EMAIL,
                sendBoardingPassInfo.email
            )
        }
        return result
    }

    /**
     * Fields that are never validated. Because an unchecked field cannot fail, listing one of
     * these in fieldsToIgnoreIfWrong has no effect, and a null value is always written for them.
     */
    private val optionalFields: HashSet<LANLELOR> = object : HashSet<LANLELOR>() {
        init {
            add(LANLELOR.OPERATING_CARRIER)
            add(LANLELOR.GATE)
            add(LANLELOR.PASSENGER_STATUS)
            add(LANLELOR.SYNC)
            add(LANLELOR.MAIL_RECIPIENT)
            add(LANLELOR.SMS_RECIPIENT)
            add(LANLELOR.TERMINAL)
            add(LANLELOR.GENDER)
            add(LANLELOR.OPERATION_NUMBER)
            add(LANLELOR.TOUR_OPERATOR_ID)
            add(LANLELOR.TOUR_OPERATOR_NAME)
            add(LANLELOR.PASS_GROUP)
            add(LANLELOR.SEND_BOARDINGPASS_SMS)
            add(LANLELOR.SEND_BOARDINGPASS_WALLET)
            add(LANLELOR.SEND_BOARDINGPASS_EMAIL)
        }
    }
    /**
     * The platform line separator ends every failure message and the status line, so the report
     * splits into one entry per line.
     */
    private val NEWLINE = System.getProperty("line.separator")
}
