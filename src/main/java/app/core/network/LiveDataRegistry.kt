package app.core.network

import androidx.lifecycle.MutableLiveData

class LiveDataRegistry {
    private val streams: MutableMap<String, StreamEntry> = LinkedHashMap()

    /**
     * Returns the stream stored under [key], creating it on first use.
     * A key stays bound to the type it was first requested with.
     */
    fun <T> getStream(key: String, type: Class<T>): MutableLiveData<T> {
        // Empty keys are rejected before any lookup.
        if (key.isEmpty()) {
            throw IllegalArgumentException("Key must not be empty")
        }
        // ConsumableStream is the only subtype, so this cast never fails.
        val existing = streams[key] as StreamEntry.ConsumableStream?
        if (existing != null) {
            // Types are compared exactly, so a subclass or supertype of the first type also
            // throws.
            if (existing.type != type) {
                throw ClassCastException("${existing.type} can't be cast to $type")
            }
            @Suppress("UNCHECKED_CAST")
            val stream = existing.stream as MutableLiveData<T>?
            if (stream != null) {
                return stream
            }
        }
        val stream = MutableLiveData<T>()
        // Stores the new stream, replacing any entry held under the key.
        streams[key] = StreamEntry.ConsumableStream(type, stream)
        return stream
    }

    private sealed class StreamEntry {
        data class ConsumableStream(val type: Class<*>, val stream: MutableLiveData<*>) : StreamEntry()
    }
}
