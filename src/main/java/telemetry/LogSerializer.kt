package telemetry

/**
 * Joins stored telemetry logs (JSON texts) into the one text that is sent.
 */
interface LogSerializer {

    fun serialize(logs: List<String>): String
}
