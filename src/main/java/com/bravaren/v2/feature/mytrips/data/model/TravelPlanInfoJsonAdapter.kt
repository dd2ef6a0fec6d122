/*
 * Converts TravelPlanInfo to and from a JSON object holding the single boolean
 * isTravelPlanAvailable. fromJson skips unknown keys and requires the flag to be present and
 * non-null. toJson writes the flag as the only key.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TravelPlanInfoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<TravelPlanInfo>() {
	private val options: JsonReader.Options = JsonReader.Options.of("isTravelPlanAvailable")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
			emptySet(), "isTravelPlanAvailable")

	override fun fromJson(reader: JsonReader): TravelPlanInfo {
		var isTravelPlanAvailable: Boolean? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null here throws unexpectedNull, so the flag never quietly defaults to
				// false.
				0 -> isTravelPlanAvailable = booleanAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("isTravelPlanAvailable", "isTravelPlanAvailable",
						reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return TravelPlanInfo(
				isTravelPlanAvailable = isTravelPlanAvailable ?: throw
						Util.missingProperty("isTravelPlanAvailable", "isTravelPlanAvailable",
						reader))
	}

	override fun toJson(writer: JsonWriter, value_: TravelPlanInfo?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("isTravelPlanAvailable")
		booleanAdapter.toJson(writer, value_.isTravelPlanAvailable)
		writer.endObject()
	}

	/**
	 * 36 equals 21 characters for the prefix, 14 for the class name and 1 for the parenthesis.
	 */
	override fun toString(): String = buildString(36) {
		append("GeneratedJsonAdapter(").append("TravelPlanInfo").append(')')
	}
}
