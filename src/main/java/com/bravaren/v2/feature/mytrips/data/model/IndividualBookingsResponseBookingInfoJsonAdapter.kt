/*
 * Converts IndividualBookingsResponseBookingInfo to and from JSON with Moshi. One String adapter
 * serves the three required fields and a nullable one serves tourOperatorCode. fromJson reads keys
 * in any order and records in a bitmask whether tourOperatorCode appeared. It then uses either the
 * plain constructor or a cached reflective defaults constructor, so an absent tourOperatorCode
 * takes its declared default of null. toJson writes the four keys in a fixed order. The Kotlin
 * property lastname is read and written under the JSON key lastName.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [JsonAdapter] for [IndividualBookingsResponseBookingInfo]. */
public class IndividualBookingsResponseBookingInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<IndividualBookingsResponseBookingInfo>() {
    /**
     * selectName returns indexes 0 to 3 that map to the branches in fromJson, so this order and
     * the when branches must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code",
                "tourOperatorCode",
                "lastName",
                "firstName")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "code")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "tourOperatorCode")

    override fun toString(): String =
            "GeneratedJsonAdapter(${"IndividualBookingsResponseBookingInfo"})"

    /**
     * Filled on the first read that omits tourOperatorCode, then reused for later reads.
     */
    @Volatile
    private var constructorRef: Constructor<IndividualBookingsResponseBookingInfo>? = null

    override fun fromJson(reader: JsonReader): IndividualBookingsResponseBookingInfo {
        var code: String? = null
        var tourOperatorCode: String? = null
        var lastName: String? = null
        var firstName: String? = null
        // Bit 1 is the parameter position of tourOperatorCode. It starts set, meaning "use the
        // default", and is cleared when the key appears, even if its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                1 -> {
                    tourOperatorCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // The error names both the property lastname and the JSON key lastName.
                2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastname",
                        "lastName", reader)
                3 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                        "firstName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared. Example:
        // {"code":"A","lastName":"B","firstName":"C"} never clears bit 1, so mask0 stays -1 and
        // the reflective branch runs; adding "tourOperatorCode":null makes mask0 0xfffffffd, and
        // the plain constructor receives null.
        return if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are provided, so we can use the simple constructor
            IndividualBookingsResponseBookingInfo(
                    code = code ?: throw Util.missingProperty("code", "code", reader),
                    tourOperatorCode = tourOperatorCode,
                    lastname = lastName ?: throw Util.missingProperty("lastname", "lastName", reader),
                    firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<IndividualBookingsResponseBookingInfo> =
                    this.constructorRef ?: IndividualBookingsResponseBookingInfo::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // mask0 tells the synthetic constructor which parameters to replace with their
            // defaults, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    code ?: throw Util.missingProperty("code", "code", reader),
                    tourOperatorCode,
                    lastName ?: throw Util.missingProperty("lastname", "lastName", reader),
                    firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: IndividualBookingsResponseBookingInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("tourOperatorCode")
        // A null tourOperatorCode is passed to the writer as a null value.
        nullableStringAdapter.toJson(writer, value_.tourOperatorCode)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastname)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.endObject()
    }
}
