package app.ui.helpers

/**
 * Time of the last accepted click, in milliseconds; listeners that share one holder are debounced
 * together.
 */
class ClickTimeHolder(var lastClickedTime: Long)
