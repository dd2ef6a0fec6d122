/*
 * Converts SingleBookingRequestModel to and from a JSON object of five required string keys.
 * fromJson reads the object in one pass into local nullable slots, one for each key, and builds
 * the model only after endObject, so keys may arrive in any order. toJson writes all five keys in
 * a fixed order through one shared String delegate.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleBookingRequestModelJsonAdapter(
	moshi: Moshi
) : JsonAdapter<SingleBookingRequestModel>() {
	/**
	 * selectName returns the index of a name in this list, and the when branches 0 to 4 depend on
	 * that order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("lastname",
			"bookingCode", "bookingType", "ecomBookingType", "cultureCode")

	/**
	 * One String delegate serves all five fields; the "lastname" label is only the name it is
	 * created under.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "lastname")

	override fun fromJson(reader: JsonReader): SingleBookingRequestModel {
		var lastname: String? = null
		var bookingCode: String? = null
		var bookingType: String? = null
		var ecomBookingType: String? = null
		var cultureCode: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// An explicit null fails here with unexpectedNull, and a duplicate key replaces the
			// earlier value.
			when (reader.selectName(options)) {
				0 -> lastname = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("lastname", "lastname", reader)
				1 -> bookingCode = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("bookingCode", "bookingCode", reader)
				2 -> bookingType = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("bookingType", "bookingType", reader)
				3 -> ecomBookingType = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("ecomBookingType", "ecomBookingType", reader)
				4 -> cultureCode = stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("cultureCode", "cultureCode", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A key absent from the input leaves its slot null, so missingProperty throws here naming
		// the first absent field in argument order.
		return SingleBookingRequestModel(
				lastname = lastname ?: throw Util.missingProperty("lastname", "lastname",
				reader),
				bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode",
				"bookingCode", reader),
				bookingType = bookingType ?: throw Util.missingProperty("bookingType",
				"bookingType", reader),
				ecomBookingType = ecomBookingType ?: throw
						Util.missingProperty("ecomBookingType", "ecomBookingType", reader),
				cultureCode = cultureCode ?: throw Util.missingProperty("cultureCode",
				"cultureCode", reader))
	}

	override fun toJson(writer: JsonWriter, value_: SingleBookingRequestModel?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("lastname")
		stringAdapter.toJson(writer, value_.lastname)
		writer.name("bookingCode")
		stringAdapter.toJson(writer, value_.bookingCode)
		writer.name("bookingType")
		stringAdapter.toJson(writer, value_.bookingType)
		writer.name("ecomBookingType")
		stringAdapter.toJson(writer, value_.ecomBookingType)
		writer.name("cultureCode")
		stringAdapter.toJson(writer, value_.cultureCode)
		writer.endObject()
	}

	/**
	 * 47 is the exact length: 21 characters for the prefix, 25 for the class name and 1 for the
	 * parenthesis.
	 */
	override fun toString(): String = buildString(47) {
		append("GeneratedJsonAdapter(").append("SingleBookingRequestModel").append(')')
	}
}
