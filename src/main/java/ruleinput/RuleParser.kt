/*
 * Parses recursively. parse reads the type name and builds a leaf for event, percentage and
 * repetition rules; for and or or, it first parses every object of the children array. A name that
 * fromName does not know raises ClassNotFoundException, and a missing key raises JSONException
 * from the org.json getters.
 */
package ruleinput

import java.util.Random
import org.json.JSONException
import org.json.JSONObject
import rulecore.EventRule
import rulecore.Rule
import rulecore.RuleNode
import rulecore.RuleType
import rules.PercentageRule
import rules.RepetitionRule

/**
 * Builds a rule tree from its campaign JSON: {"type": ..., "children": [...]} with "name" for an
 * event, "percentage" or "repetition" (and "occurred") for those rules.
 */
object RuleParser {

    @JvmStatic
    @Throws(ClassNotFoundException::class, JSONException::class)
    fun parse(json: JSONObject): Rule {
        val typeName = json.getString("type")
        return when (RuleType.fromName(typeName)) {
            RuleType.EVENT -> EventRule(json.getString("name"))
            // Each percentage rule gets its own new Random.
            RuleType.PERCENTAGE -> PercentageRule(json, Random())
            RuleType.REPETITION -> RepetitionRule(json)
            // fromName already matched this name to reach the branch, so the !! cannot fail here.
            RuleType.AND, RuleType.OR -> RuleNode(RuleType.fromName(typeName)!!, parseChildren(json), false)
            null -> throw ClassNotFoundException("Unknown rule type: $typeName")
        }
    }

    private fun parseChildren(json: JSONObject): ArrayList<Rule> {
        val children = json.getJSONArray("children")
        // Children keep the JSON array order, which equalsRule compares pair by pair.
        return ArrayList((0 until children.length()).map { parse(children.getJSONObject(it)) })
    }
}
