package ruleinput

import java.io.Serializable

/**
 * An event the app sends to the campaign engine, by name.
 */
class Event(val name: String) : Serializable
