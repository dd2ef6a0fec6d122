/*
 * Converts boarding pass JSON objects to BoardingPassResponseModel and back through Moshi. The
 * options table fixes an index for each of the ten known keys. fromJson sends each index returned
 * by selectName to a local variable, filled through one of three delegate adapters, and builds the
 * model only after the whole object has been read. toJson writes the same ten keys in the same
 * fixed order through the same delegates.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BoardingPassResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<BoardingPassResponseModel>() {

    /**
     * Positions in this list are the numbers selectName returns, and the when branches in fromJson
     * match on them. Reordering the list without renumbering those branches would put values into
     * the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id",
        "lastName",
        "firstName",
        "memberStatusName",
        "fareName",
        "boardingSequence",
        "boardingGroup",
        "seatNumber",
        "barcodeRawString",
        "baggageTags"
    )

    /**
     * Serves every required string field; the callers in fromJson, not this adapter, reject a null
     * result.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * Used only for memberStatusName and boardingGroup, the two strings that fromJson accepts as
     * null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "memberStatusName")
    /**
     * Built from a parameterized List type, so each element is read by the
     * BoardingPassBagTagResponseModel adapter; the list itself may be null.
     */
    private val nullableListOfBoardingPassBagTagResponseModelAdapter =
        moshi.adapter<List<BoardingPassBagTagResponseModel>?>(
            Types.newParameterizedType(List::class.java, BoardingPassBagTagResponseModel::class.java),
            emptySet(),
            "baggageTags"
        )

    override fun fromJson(reader: JsonReader): BoardingPassResponseModel {
        reader.beginObject()
        // Each field starts as null, so after the loop a null required field means its key never
        // appeared.
        var id: String? = null
        var lastName: String? = null
        var firstName: String? = null
        var memberStatusName: String? = null
        var fareName: String? = null
        var boardingSequence: String? = null
        var boardingGroup: String? = null
        var seatNumber: String? = null
        var barcodeRawString: String? = null
        var baggageTags: List<BoardingPassBagTagResponseModel>? = null

        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here at once. For example,
                // {"id":null} throws unexpectedNull for id, while an absent id fails only later,
                // at construction.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                2 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                3 -> memberStatusName = nullableStringAdapter.fromJson(reader)
                4 -> fareName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fareName", "fareName", reader)
                5 -> boardingSequence = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("boardingSequence", "boardingSequence", reader)
                6 -> boardingGroup = nullableStringAdapter.fromJson(reader)
                7 -> seatNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("seatNumber", "seatNumber", reader)
                8 -> barcodeRawString = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("barcodeRawString", "barcodeRawString", reader)
                9 -> baggageTags = nullableListOfBoardingPassBagTagResponseModelAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object here leaves the reader past it, ready for any enclosing adapter.
        reader.endObject()
        // Required fields are checked in argument order, so if both lastName and seatNumber are
        // absent, the exception names lastName.
        return BoardingPassResponseModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            memberStatusName = memberStatusName,
            fareName = fareName ?: throw Util.missingProperty("fareName", "fareName", reader),
            boardingSequence = boardingSequence ?: throw Util.missingProperty("boardingSequence", "boardingSequence", reader),
            boardingGroup = boardingGroup,
            seatNumber = seatNumber ?: throw Util.missingProperty("seatNumber", "seatNumber", reader),
            barcodeRawString = barcodeRawString ?: throw Util.missingProperty("barcodeRawString", "barcodeRawString", reader),
            baggageTags = baggageTags
        )
    }

    override fun toJson(writer: JsonWriter, value: BoardingPassResponseModel?) {
        // This adapter cannot write a null model; callers that need to write null must wrap it
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in options order, whatever order they were read in. Null
        // optional values are handed to the delegate adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("memberStatusName")
        nullableStringAdapter.toJson(writer, value.memberStatusName)
        writer.name("fareName")
        stringAdapter.toJson(writer, value.fareName)
        writer.name("boardingSequence")
        stringAdapter.toJson(writer, value.boardingSequence)
        writer.name("boardingGroup")
        nullableStringAdapter.toJson(writer, value.boardingGroup)
        writer.name("seatNumber")
        stringAdapter.toJson(writer, value.seatNumber)
        writer.name("barcodeRawString")
        stringAdapter.toJson(writer, value.barcodeRawString)
        writer.name("baggageTags")
        nullableListOfBoardingPassBagTagResponseModelAdapter.toJson(writer, value.baggageTags)
        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed; it names the model type.
     */
    override fun toString(): String = "GeneratedJsonAdapter(${"BoardingPassResponseModel"})"
}
