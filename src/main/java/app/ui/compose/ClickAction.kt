/*
 * Wraps a click callback in a sealed type with primary and secondary variants.
 */
package app.ui.compose

sealed class ClickAction(val onClick: () -> Unit) {
    class PrimaryAction(onClick: () -> Unit) : ClickAction(onClick)
    class SecondaryAction(onClick: () -> Unit) : ClickAction(onClick)
}
