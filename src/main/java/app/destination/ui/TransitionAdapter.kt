/*
 * Turns a state-to-state lambda into a transition by running it in invoke.
 */
package app.destination.ui

abstract class TransitionAdapter<S : Any>(private val transition: S.() -> S) : SelectAirportState<S> {
    final override operator fun invoke(state: S): S = transition(state)
}
