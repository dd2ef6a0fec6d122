package cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/**
 * A simple file system cache.
 *
 * @param maxSize The maximum size of the disk cache in bytes.
 * @param directory The directory to save data in the cache.
 * @param fileSystem The file system to keep the cache.
 * @param dispatcher The dispatcher used for the cache's IO.
 */
class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher,
) : Cache {

    // Each entry holds two files: metadata at index 0 and data at index 1.
    private val journal = DiskLruCache(fileSystem, directory, dispatcher, maxSize, 1, 2)

    /**
     * Keys are hashed to 64 lowercase hex characters, so any key string becomes a fixed-length
     * journal name made only of hex digits.
     */
    private fun hashKey(
        key: String,
    ): String = key.encodeUtf8().sha256().hex()

    override fun get(
        key: String,
    ): Cache.Snapshot? = journal[hashKey(key)]?.let { Snapshot(snapshot = it) }

    override fun edit(
        key: String,
    ): Cache.Editor? =
        journal.edit(hashKey(key))?.let { Editor(entry = it) }

    /**
     * An editor through [DiskCache].
     *
     * @param entry The cache entry being edited.
     */
    private class Editor(
        private val entry: DiskLruCache.Editor,
    ) : Cache.Editor {

        /**
         * Returns a snapshot of the entry, or null if there is none.
         */
        override val snapshot: Cache.Snapshot?
            get() = entry.snapshot()?.let { Snapshot(snapshot = it) }

        /**
         * Index 1 is the data slot and index 0 the metadata slot; the two-file layout set on the
         * journal depends on keeping them apart.
         */
        override val data: Path
            get() = entry.file(index = 1)

        override val metadata: Path
            get() = entry.file(index = 0)

        /**
         * Discards this edit through the journal entry.
         */
        override fun abort() =
            entry.abort()
    }

    /**
     * A snapshot through [DiskCache].
     *
     * @param snapshot The cache entry's snapshot.
     */
    private class Snapshot(
        private val snapshot: DiskLruCache.Snapshot,
    ) : Cache.Snapshot {

        override fun edit(): Cache.Editor? =
            snapshot.edit()?.let { Editor(entry = it) }

        override fun close() =
            snapshot.close()

        /**
         * Uses the same indices as Editor, so data and metadata paths agree between the two views.
         */
        override val data: Path
            get() = snapshot.file(index = 1)

        override val metadata: Path
            get() = snapshot.file(index = 0)
    }

    companion object
}
