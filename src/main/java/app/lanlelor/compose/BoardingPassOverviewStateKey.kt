package app.lanlelor.compose

// Keys the crossfade content by the state's class.
internal object BoardingPassOverviewStateKey : (Any?) -> Any {
    /**
     * A null state throws here; states of the same class share one key.
     */
    override fun invoke(state: Any?): Any = state!!::class
}
