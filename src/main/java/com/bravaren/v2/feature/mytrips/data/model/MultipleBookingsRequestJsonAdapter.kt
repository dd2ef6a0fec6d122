/*
 * Converts MultipleBookingsRequest to and from a JSON object with four keys. fromJson reads the
 * object in one pass, hands each known key's value to a delegate adapter, and builds the request
 * only after endObject. toJson writes the keys in a fixed order. Three fields are required and
 * non-null; pushToken may be absent or null.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MultipleBookingsRequestJsonAdapter(
	moshi: Moshi
) : JsonAdapter<MultipleBookingsRequest>() {
	/**
	 * The position of each name is the index selectName returns, so the when branches 0 to 3
	 * depend on this order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("cultureCode",
			"anonymousBookings", "requestAccountBookings", "pushToken")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "cultureCode")

	private val listOfBookingRetrievalKeyAdapter:
			JsonAdapter<List<BookingRetrievalKey>> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
			BookingRetrievalKey::class.java), emptySet(), "anonymousBookings")

	private val requestAccountBookingsTypeAdapter:
			JsonAdapter<RequestAccountBookingsType> =
			moshi.adapter(RequestAccountBookingsType::class.java, emptySet(),
			"requestAccountBookings")

	/**
	 * This is the same String delegate, typed nullable, so a JSON null for pushToken is kept
	 * rather than rejected.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "pushToken")

	override fun fromJson(reader: JsonReader): MultipleBookingsRequest {
		var cultureCode: String? = null
		var anonymousBookings: List<BookingRetrievalKey>? = null
		var requestAccountBookings: RequestAccountBookingsType? = null
		var pushToken: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// An explicit null for a required key fails at once with unexpectedNull, and a
			// repeated key overwrites the earlier value.
			when (reader.selectName(options)) {
				0 -> cultureCode = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("cultureCode", "cultureCode", reader)
				1 -> anonymousBookings = listOfBookingRetrievalKeyAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("anonymousBookings", "anonymousBookings",
						reader)
				2 -> requestAccountBookings = requestAccountBookingsTypeAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("requestAccountBookings",
						"requestAccountBookings", reader)
				3 -> pushToken = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Absence is checked only here, after the whole object is read, so keys may come in any
		// order; a missing required key throws missingProperty, and a missing pushToken becomes
		// null.
		return MultipleBookingsRequest(
				cultureCode = cultureCode ?: throw Util.missingProperty("cultureCode",
				"cultureCode", reader),
				anonymousBookings = anonymousBookings ?: throw
						Util.missingProperty("anonymousBookings", "anonymousBookings", reader),
				requestAccountBookings = requestAccountBookings ?: throw
						Util.missingProperty("requestAccountBookings", "requestAccountBookings",
						reader),
				pushToken = pushToken)
	}

	override fun toJson(writer: JsonWriter, value_: MultipleBookingsRequest?) {
		if (value_ == null) {
			// A null value is refused rather than written as JSON null.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("cultureCode")
		stringAdapter.toJson(writer, value_.cultureCode)
		writer.name("anonymousBookings")
		listOfBookingRetrievalKeyAdapter.toJson(writer, value_.anonymousBookings)
		writer.name("requestAccountBookings")
		requestAccountBookingsTypeAdapter.toJson(writer, value_.requestAccountBookings)
		writer.name("pushToken")
		nullableStringAdapter.toJson(writer, value_.pushToken)
		writer.endObject()
	}

	/**
	 * The capacity 45 is the exact length of the result: 21 characters for
	 * "GeneratedJsonAdapter(", 23 for the class name and 1 for the closing parenthesis.
	 */
	override fun toString(): String = buildString(45) {
		append("GeneratedJsonAdapter(").append("MultipleBookingsRequest").append(')')
	}
}
