package app.forms;

import kotlinx.coroutines.flow.Flow;

public interface DataRepository {
    Flow get(String key);

    /**
     * Stores the form under its id, replacing any stored before; get reads it back.
     */
    Flow save(String formId, String form);
}
