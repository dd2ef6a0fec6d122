/*
 * Converts BookingDetailsResponseModel to and from JSON in one pass: fromJson matches each key to
 * an index, reads the strings through one shared String adapter and the cards array through a list
 * adapter, and only after endObject checks that all four keys came. toJson writes the keys in a
 * fixed order. Null values and absent keys fail with Moshi's JsonDataException; unknown keys are
 * skipped.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import cards.BookingItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes BookingDetailsResponseModel: three required strings and the required list of
 * cards, each card read by the BookingItem adapter registered on the Moshi instance.
 */
class BookingDetailsResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookingDetailsResponseModel>() {
    /**
     * Here bookingCode is index 0 and bookingType 1, the reverse of the request body's order; the
     * when branches below follow this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookingCode", "bookingType",
            "lastName", "cards")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "bookingCode")

    /**
     * The List<BookingItem> type is built at runtime because a class literal cannot carry a type
     * argument; an empty cards array reads as an empty list.
     */
    private val listOfBookingItemAdapter: JsonAdapter<List<BookingItem>> =
            moshi.adapter<List<BookingItem>>(Types.newParameterizedType(List::class.java,
            BookingItem::class.java), emptySet(), "cards")

    override fun fromJson(reader: JsonReader): BookingDetailsResponseModel {
        var bookingCode: String? = null
        var bookingType: String? = null
        var lastName: String? = null
        var cards: List<BookingItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bookingCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookingCode", "bookingCode", reader)
                1 -> bookingType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookingType", "bookingType", reader)
                2 -> lastName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("lastName", "lastName", reader)
                // A cards value of null fails here, while an empty array is accepted.
                3 -> cards = listOfBookingItemAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cards", "cards", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys may arrive in any order, e.g. cards before bookingCode, because values are only
        // collected until this point.
        return BookingDetailsResponseModel(
                bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode", reader),
                bookingType = bookingType ?: throw Util.missingProperty("bookingType", "bookingType", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                cards = cards ?: throw Util.missingProperty("cards", "cards", reader))
    }

    override fun toJson(writer: JsonWriter, value_: BookingDetailsResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookingCode")
        stringAdapter.toJson(writer, value_.bookingCode)
        writer.name("bookingType")
        stringAdapter.toJson(writer, value_.bookingType)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("cards")
        // Each card is written by the BookingItem adapter as well, so the cards' output shape
        // follows that adapter.
        listOfBookingItemAdapter.toJson(writer, value_.cards)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookingDetailsResponseModel)"
}
