package app.destination.ui

/**
 * A state transition: given the current state, returns the next one. The actions of a screen
 * implement it (mostly through [TransitionAdapter]) and [ParcelableStateHolder] applies them in
 * order.
 */
fun interface SelectAirportState<S> {
    operator fun invoke(state: S): S
}
