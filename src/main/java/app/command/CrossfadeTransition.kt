package app.command

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable as TransitionRequest
import coil.request.ErrorResult as SimpleItem
import coil.request.ImageResult as Item
import coil.request.SuccessResult as ListItem

class CrossfadeTransition(
    private val target: IconProvider,
    private val request: Item,
    val durationMillis: Int,
    val preventCacheOverwrite: Boolean
) : Command {

    /**
     * A zero or negative duration throws IllegalArgumentException here, so every instance has a
     * positive duration.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    /** Builds a [TransitionRequest] from the target's current icon and hands it to the target. */
    override fun dispatch() {
        // The start drawable fades out unless the request is a ListItem whose placeholder came from
        // the memory cache.
        val transitionInfo = TransitionRequest(
            start = target.getIcon(),
            end = request.drawable,
            scale = request.request.scale,
            durationMillis = durationMillis,
            fadeStart = request !is ListItem || !request.isPlaceholderCached,
            preferExactIntrinsicSize = preventCacheOverwrite
        )

        // ListItem requests report success and SimpleItem requests report an error; any other Item
        // gets no callback.
        when(this.request) {
            is ListItem -> target.onLoadStarted(transitionInfo)
            is SimpleItem -> target.onLoadFailed(transitionInfo)
        }
    }

    /** A factory that only applies transitions for [ListItem]s that do not come from the memory cache. */
    class Factory(
        private val durationMillis: Int = 100,
        private val preventCacheOverwrite: Boolean = false
    ) : Command.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: IconProvider, request: Item): Command {
            // Only a ListItem that did not come from the memory cache gets a crossfade; everything
            // else uses the default factory.
            if (request !is ListItem) return Command.Factory.defaultFactory.create(target, request)
            if (request.dataSource == DataSource.MEMORY_CACHE)
                return Command.Factory.defaultFactory.create(target, request)
            return CrossfadeTransition(target, request, durationMillis, preventCacheOverwrite)
        }

        /**
         * Factories with the same duration and flag are equal, so they can stand in for each
         * other.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || (other is Factory &&
                    durationMillis == other.durationMillis &&
                    preventCacheOverwrite == other.preventCacheOverwrite)
        }

        /**
         * Matches equals; for the defaults this is 31 * 100 + false.hashCode() = 3100 + 1237 =
         * 4337.
         */
        override fun hashCode(): Int {
            return 31 * durationMillis + preventCacheOverwrite.hashCode()
        }
    }
}
