/*
 * Wraps a child rule and lets its match through by chance, using one random draw against
 * percentage. The first child match rolls 0 to 99 and stores it in dicePercentage, where the
 * default 1000 means not yet rolled. Later matches depend on that stored value.
 */
package rules

import rulecore.Rule
import rulecore.RuleType
import java.io.Serializable
import java.util.Random
import org.json.JSONException
import org.json.JSONObject
import ruleinput.Event
import ruleinput.RuleParser

class PercentageRule(
  rule: Rule,
  private val percentage: Int,
  private val randomiser: Random,
  private var dicePercentage: Int = 1000,
) : BaseRule(rule, false), Serializable {

  companion object {
    /**
     * Unique identifier for serialization compatibility.
     * Ensures that serialized instances can be properly deserialized across different versions.
     */
    private const val serialVersionUID = 1L
  }
  /**
   * Set on the first child match, so the draw happens at most once per instance.
   */
  private var triggered = false
  private val type = RuleType.PERCENTAGE

  @Throws(ClassNotFoundException::class, JSONException::class)
  constructor(json: JSONObject, randomiser: Random) :
    this(
      rule = RuleParser.parse(json.getJSONArray("children").getJSONObject(0)),
      percentage = json.getInt("percentage"),
      randomiser = randomiser
    )

  /**
   * With percentage 30, a draw of 42 returns false and a draw of 12 returns true. Once triggered,
   * any stored draw other than 1000 returns false. A stored 1000 is reset to 0 and passes.
   */
  override fun matches(event: Event, activeStatuses: Map<*, *>): Boolean {
    if (getRule().matches(event, activeStatuses))
      if (!triggered) {
        triggered = true
        dicePercentage = randomiser.nextInt(100)
        if (dicePercentage >= percentage) return false
      } else {
        if (dicePercentage != 1000) return false
        else dicePercentage = 0
      }
    else return false
    return true
  }

  override fun getParameters(): List<Pair<String, Int>> {
    return listOf("percentage" to percentage, "dicePercentage" to dicePercentage)
  }

  override fun getType(): RuleType {
    return type
  }

  /**
   * Only percentage is compared; the draw and triggered state are ignored.
   */
  override fun equalsRule(other: Rule): Boolean =
    other is PercentageRule && super.equalsRule(other) && percentage == other.percentage
}
