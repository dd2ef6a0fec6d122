/*
 * Pairs a passenger's name with their baggage items.
 */
package app.travel

data class BaggagePassenger(
        val firstName: String,
        val lastName: String,
        val items: List<BaggageItem>
) {

    /**
     * Computed once at construction, joining both names with one space.
     */
    val fullName = "$firstName $lastName"

}
