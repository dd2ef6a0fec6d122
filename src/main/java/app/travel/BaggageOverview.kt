/*
 * Groups each passenger's baggage for a journey, with a flag for the book-more button.
 */
package app.travel

data class BaggageOverview(
        val isBookAdditionalBaggageButtonVisible: Boolean,
        val passengers: List<BaggagePassenger>
)
