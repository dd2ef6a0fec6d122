/*
 * Returns the same Size2 it was built with on every getSize call.
 */
package app.ui.layout

data class FixedSizeProvider(
    private val size: Size2,
) : SizeProvider {
    override suspend fun getSize(): Size2 {
        return size
    }
}
