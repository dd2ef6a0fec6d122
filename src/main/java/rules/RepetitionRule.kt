/*
 * Wraps a child rule and matches only after its occurrence count reaches repetition. recordEvent
 * raises occurred whenever the inherited recording succeeds. matches compares the current count
 * and never changes it, so counting relies on recordEvent being called.
 */
package rules

import rulecore.Rule
import rulecore.RuleType
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import ruleinput.Event
import ruleinput.RuleParser

class RepetitionRule(
  rule: Rule,
  private val repetition: Int,
  private var occurred: Int,
) : BaseRule(rule, false), Serializable {

  companion object {
    /**
     * Unique identifier for serialization compatibility.
     * Ensures that serialized instances can be properly deserialized across different versions.
     */
    private const val serialVersionUID = 1L
  }
  private val type = RuleType.REPETITION

  /**
   * repetition is required and getInt throws JSONException without it; occurred defaults to 0.
   */
  @Throws(ClassNotFoundException::class, JSONException::class)
  constructor(
    json: JSONObject,
  ) : this(
    rule = RuleParser.parse(json.getJSONArray("children").getJSONObject(0)),
    repetition = json.getInt("repetition"),
    occurred = json.optInt("occurred", 0),
  )

  /**
   * With repetition 3, child matches at counts 0, 1 and 2 return false; after three successful
   * recordEvent calls, occurred is 3 and the match returns true. Every child match resets the
   * child, even a failing one.
   */
  override fun matches(event: Event, activeStatuses: Map<*, *>): Boolean {
    if (getRule().matches(event, activeStatuses)) {
      getRule().reset() // start next repetition
      return occurred >= repetition
    }
    return false
  }

  override fun getParameters(): List<Pair<String, Int>> {
    return listOf("repetition" to repetition, "occurred" to occurred)
  }

  fun getOccurred(): Int {
    return occurred
  }

  override fun getType(): RuleType {
    return type
  }

  /**
   * Unlike percentage equality, the running count must also agree.
   */
  override fun equalsRule(other: Rule): Boolean =
    other is RepetitionRule &&
      super.equalsRule(other) &&
      getRule().equalsRule(other.getRule()) &&
      repetition == other.repetition &&
      occurred == other.occurred

  fun setOccurred(value: Int) {
    this.occurred = value
  }

  override fun recordEvent(event: Event): Boolean {
    val result = super.recordEvent(event)
    if (result) setOccurred(getOccurred() + 1)
    return result
  }
}
