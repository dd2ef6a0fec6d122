package modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel

/**
 * An event for the screen to act on once: whichever of handle, runIfNotHandled or consume comes
 * first runs, and every later call does nothing.
 */
class ViewEvent<T>(val content: T, private var handled: Boolean = false) {

    fun handle(block: (ViewEvent<T>) -> Unit) {
        if (!handled) {
            handled = true
            block(this)
        }
    }

    fun runIfNotHandled(block: () -> Unit) = handle { block() }

    fun consume(block: (T) -> Unit) = handle { block(it.content) }

    companion object {
        fun <T> handled(content: T) = ViewEvent(content, handled = true)
    }
}
