/*
 * Pairs a station code with a name; toString labels it Station, not Station2.
 */
package app.boarding

data class Station2(
    val code: String,
    val name: String,
) {
    override fun toString(): String = "Station(code=$code, name=$name)"
}
