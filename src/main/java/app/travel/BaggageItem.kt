/*
 * Holds one baggage entry: its label, text, how many, its kind and an optional info link.
 */
package app.travel

data class BaggageItem (
    val name: String,
    val description: String,
    val count: Int,
    val type: BaggageType,
    val moreInfoUrl: String?
) {

    /**
     * Baggage kinds; the three drop-off kinds differ by the weight in their names.
     */
    enum class BaggageType {
        SMALL_CABIN_BAG,
        LARGE_CABIN_BAG,
        CHILD_BAGGAGE,
        DROP_OFF_BAG_12_KG,
        DROP_OFF_BAG_23_KG,
        DROP_OFF_BAG_32_KG,
        GOLF,
        PET,
        BIKE,
        SKI,
        SPORT_EQUIPMENT,
        SPORT_WEAPON
    }

}
