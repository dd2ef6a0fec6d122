package app.data;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Exposes items as Kotlin flows: all items, items by id, and changes.
 */
public interface ItemStore {

    Flow<List<String>> getAll();

    Flow<Integer> observeByIds(List<String> ids);

    Flow<Integer> observeChanges();
}
