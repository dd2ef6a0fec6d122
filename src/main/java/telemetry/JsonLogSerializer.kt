/*
 * Merges JSON log strings into one object holding the first log's "i" value and a "logs" array of
 * every parsable log with its "i" removed.
 */
package telemetry

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonLogSerializer : LogSerializer {

    override fun serialize(logs: List<String>): String {
        val logsJSON = JSONArray("[]")
        var id: JSONObject? = null
        logs.forEachIndexed { i, text ->
            try {
                val log = JSONObject(text)
                val currentId = log.remove("i")
                if (i == 0) id = currentId as JSONObject?
                logsJSON.put(log)
            } catch (e: JSONException) {
                // ignore
            }
        }
        // If the first entry fails to parse or has no "i", the result is an empty string.
        return id?.let { JSONObject().put("i", it).put("logs", logsJSON).toString() }.orEmpty()
    }
}
