package app.ui.layout

/**
 * Gives the size to load or lay out at; it may suspend until the size is known.
 */
interface SizeProvider {
    suspend fun getSize(): Size2
}
