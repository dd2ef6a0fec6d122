package bindable

/**
 * A view that shows one model object; setModel replaces whatever it showed before.
 */
interface ModelBindable<T> {
    fun setModel(model: T)
}
