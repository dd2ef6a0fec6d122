/*
 * Names one feature with an on, off or dynamic state and an optional Adobe Target location. Its
 * equality, hashing and text form are built from those three properties.
 */
package app.state

class FeatureConfig(
    val name: String,
    val state: FeatureState2,
    val adobeTargetLocation: String?,
) {
    enum class FeatureState2 {
        On,
        Off,
        Dynamic,
    }

    /**
     * Configs are equal when name, state and adobeTargetLocation all match, and two null locations
     * count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureConfig) return false

        if (name != other.name) return false
        if (state != other.state) return false
        if (adobeTargetLocation != other.adobeTargetLocation) return false

        return true
    }

    /**
     * Combines the same three properties that equals compares, with a null location adding 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (adobeTargetLocation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("FeatureConfig(")
        append("name=").append(name).append(", ")
        append("state=").append(state).append(", ")
        append("adobeTargetLocation=")
            .append(adobeTargetLocation)
            .append(")")
    }
}
