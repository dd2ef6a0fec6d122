package lorrovia

/**
 * A system event (launch, exit, crash) as the feedback campaigns receive it: its values by key,
 * e.g. "systemEvent" to the event and "currentTimeMillis" to when it happened.
 */
class SystemEventData {
    val data: MutableMap<String, Any?> = LinkedHashMap()

    fun put(key: String, value: Any?) {
        data[key] = value
    }

    override fun toString(): String = "SystemEventData($data)"
}
