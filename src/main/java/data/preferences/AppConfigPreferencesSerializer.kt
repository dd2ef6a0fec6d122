/*
 * Lets Jetpack DataStore read and write AppConfigPreferences through the protobuf-generated
 * parseFrom and writeTo, and supplies the proto default instance when nothing has been stored yet.
 */
package data.preferences

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.bravaren.v2.app.core.data.preferences.AppConfigPreferences
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object AppConfigPreferencesSerializer : Serializer<AppConfigPreferences> {
    override val defaultValue: AppConfigPreferences = AppConfigPreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): AppConfigPreferences {
        try {
            return AppConfigPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Turning the parse error into CorruptionException is what DataStore expects from a
            // serializer, so it can treat the stored file as corrupt rather than fail on a
            // protobuf error.
            throw CorruptionException("Failed to read AppConfigPreferences proto.", exception)
        }
    }

    override suspend fun writeTo(t: AppConfigPreferences, output: OutputStream) = t.writeTo(output)
}
