package app.forms;

import kotlinx.coroutines.flow.Flow;

public interface DataRepository {
    Flow get(String key);

    /**
     * observe takes a per-key fallback value, while get takes none.
     */
    Flow observe(String key, String fallbackValue);
}
