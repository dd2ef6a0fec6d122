package app.data;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Exposes the stored log items as Kotlin flows: read them all, insert new ones, delete them all.
 */
public interface ItemStore {

    Flow<List<String>> getAll();

    Flow<Integer> insertLogs(List<String> logs);

    Flow<Integer> deleteAll();
}
