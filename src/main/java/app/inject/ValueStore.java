/*
 * Keeps a Class-keyed Provider map; getValues returns the live map, not a copy.
 */
package app.inject;

import java.util.HashMap;
import java.util.Map;

public final class ValueStore {
    private final Map<Class<?>, Provider> values = new HashMap<>();

    public final Map<Class<?>, Provider> getValues() {
        return this.values;
    }
}
