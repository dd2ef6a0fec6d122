package app.lanlelor.compose

import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper class for page change flow collector.
 */
internal class PageChangeCollector(
    private val callback: () -> Unit
) : FlowCollector<Int> {
    /**
     * The emitted value is ignored; each emission just triggers the callback.
     */
    override suspend fun emit(value: Int) {
        callback()
    }
}
