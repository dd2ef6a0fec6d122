/*
 * Keeps bitmaps only through weak references, so the cache never keeps a bitmap alive on its own.
 * Each key maps to a list of entries ordered from highest to lowest priority. Every get and put
 * counts toward a periodic trim that drops cleared references and empty keys, and trimMemory runs
 * the same trim under memory pressure.
 */
package app.cache3

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import coil.memory.MemoryCache.Key as CacheKey
import coil.memory.MemoryCache.Value as CacheResult
import java.lang.ref.WeakReference

class MemoryBitmapCache : BitmapCache {

    private var putCount = 0

    private val bitmapsByKey = mutableMapOf<CacheKey, MutableList<BitmapEntry>>()

    private fun maybeTrim() {
        // Post-increment compares the old value, so starting from 0 the eleventh call sees 10 and
        // trims.
        if (putCount++ >= 10) trim()
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        // Trims at running-low and every higher level except the UI-hidden signal.
        if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) trim()
    }

    @Synchronized
    override fun get(key: CacheKey): CacheResult? {
        val bitmapList: MutableCollection<BitmapEntry> = bitmapsByKey[key] ?: return null
        // Because lists are kept in descending priority, this returns the highest-priority bitmap
        // that is still reachable and skips cleared references.
        return bitmapList.firstNotNullOfOrNull {
            it.bitmapRef.get()?.let { bmp ->
                CacheResult(bmp, it.extras)
            }
        }.also {
            maybeTrim()
        }
    }

    @Synchronized
    override fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, priority: Int) {
        val bitmapList = bitmapsByKey.getOrPut(key, { mutableListOf() })
        val bitmapId = System.identityHashCode(bitmap)
        val entryCandidate = BitmapEntry(bitmapId, WeakReference(bitmap), extras, priority)

        fun insert() {
            for ((i, entry) in bitmapList.withIndex()) {
                // The new entry lands before the first entry of equal or lower priority, so
                // priorities [5,3,1] plus a new 3 become [5,new,3,1].
                if (priority < entry.priority) continue

                // The identity hash is a cheap first check; the entry at this position is replaced
                // only when it holds the very same bitmap object.
                if (entry.identityHash != bitmapId || entry.bitmapRef.get() !== bitmap)
                    bitmapList.add(i, entryCandidate)
                else
                    bitmapList[i] = entryCandidate
                return
            }

            // If priority wasn't low enough to hit any of the existing entries; append
            bitmapList.add(entryCandidate)
        }

        insert()
        maybeTrim()
    }

    fun trim() {
        putCount = 0
        val iterator = bitmapsByKey.values.iterator()
        while (iterator.hasNext()) {
            val bitmaps = iterator.next()
            if (bitmaps.size <= 1) {
                if (bitmaps.firstOrNull()?.bitmapRef?.get() == null) iterator.remove()
                continue
            }
            // After each removal the index shifts back by one, so for [A,cleared,cleared,B] both
            // i=1 and i=2 read index 1, and i=3 then reads B at index 1.
            var fixCount = 0
            for (i in bitmaps.indices) {
                val fixedIdx = i - fixCount
                val bitmap = bitmaps[fixedIdx].bitmapRef.get()
                if (bitmap == null) {
                    bitmaps.removeAt(fixedIdx)
                    fixCount++
                }
            }
            if (bitmaps.isEmpty()) iterator.remove()
        }
    }

    class BitmapEntry(val identityHash: Int, val bitmapRef: WeakReference<Bitmap?>, val extras: Map<String, Any>, val priority: Int)
}
