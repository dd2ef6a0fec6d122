/*
 * Converts a BoardingPassGroupsResponseModel to and from a JSON object with Moshi, using four
 * child adapters created once from the Moshi instance. fromJson gathers fields into nullable
 * locals in whatever order the keys arrive, ignores unknown keys and checks required fields only
 * after the object ends. errorCode and cancelledBoardingPassGroupIds may be null or absent, but
 * the other two lists must be present and non-null.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for adapting [BoardingPassGroupsResponseModel].
 */
internal class BoardingPassGroupsResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BoardingPassGroupsResponseModel>() {
    /**
     * Each position here is the index selectName returns for the 0 to 3 branches in fromJson, so
     * reordering the names without updating the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode",
            "boardingPassGroups", "invalidatedBoardingPassGroupIds", "cancelledBoardingPassGroupIds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorCode")

    private val listOfBoardingPassGroupResponseModelAdapter:
            JsonAdapter<List<BoardingPassGroupResponseModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            BoardingPassGroupResponseModel::class.java), emptySet(), "boardingPassGroups")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "invalidatedBoardingPassGroupIds")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "cancelledBoardingPassGroupIds")

    override fun fromJson(reader: JsonReader): BoardingPassGroupsResponseModel {
        reader.beginObject()
        var errorCode: String? = null
        var boardingPassGroups: List<BoardingPassGroupResponseModel>? = null
        var invalidatedBoardingPassGroupIds: List<String>? = null
        var cancelledBoardingPassGroupIds: List<String>? = null
        // A repeated key overwrites the earlier value, so its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errorCode = nullableStringAdapter.fromJson(reader)
                // A key that is present with a JSON null fails at once here, which is a different
                // error from the missing-property error raised later for an absent key.
                1 -> boardingPassGroups = listOfBoardingPassGroupResponseModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("boardingPassGroups", "boardingPassGroups", reader)
                2 -> invalidatedBoardingPassGroupIds = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invalidatedBoardingPassGroupIds",
                                "invalidatedBoardingPassGroupIds", reader)
                3 -> cancelledBoardingPassGroupIds = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body of {"boardingPassGroups": []} fails here with a missing-property
        // error for invalidatedBoardingPassGroupIds, while errorCode and
        // cancelledBoardingPassGroupIds default to null.
        return BoardingPassGroupsResponseModel(
                errorCode = errorCode,
                boardingPassGroups = boardingPassGroups ?:
                        throw Util.missingProperty("boardingPassGroups", "boardingPassGroups", reader),
                invalidatedBoardingPassGroupIds = invalidatedBoardingPassGroupIds ?:
                        throw Util.missingProperty("invalidatedBoardingPassGroupIds",
                                "invalidatedBoardingPassGroupIds", reader),
                cancelledBoardingPassGroupIds = cancelledBoardingPassGroupIds
        )
    }

    /**
     * Callers that need to write a null model must wrap this adapter with nullSafe, as the message
     * says.
     */
    override fun toJson(writer: JsonWriter, value: BoardingPassGroupsResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value.errorCode)
        writer.name("boardingPassGroups")
        listOfBoardingPassGroupResponseModelAdapter.toJson(writer, value.boardingPassGroups)
        writer.name("invalidatedBoardingPassGroupIds")
        listOfStringAdapter.toJson(writer, value.invalidatedBoardingPassGroupIds)
        writer.name("cancelledBoardingPassGroupIds")
        nullableListOfStringAdapter.toJson(writer, value.cancelledBoardingPassGroupIds)
        writer.endObject()
    }

    /**
     * The capacity 53 is the exact length of the result: the 21-character prefix, the 31-character
     * class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("BoardingPassGroupsResponseModel")
                .append(')')
    }
}
