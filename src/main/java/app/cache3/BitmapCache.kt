package app.cache3

import android.graphics.Bitmap
import coil.memory.MemoryCache

/**
 * A cache of decoded bitmaps by memory-cache key, with their extras; trimMemory answers the
 * system's memory-trim callbacks.
 */
interface BitmapCache {

    fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, priority: Int)

    fun trimMemory(level: Int)
}
