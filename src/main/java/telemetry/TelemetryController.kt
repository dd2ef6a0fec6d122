/*
 * Routes telemetry logs from recorders into an item store, holding recorders in pendingRecorders
 * until a store exists. Recorder callbacks attach the current session and either submit their log
 * or queue themselves, and setStore flushes that queue. observeLogs drains the store into one
 * serialized string. initialize reads the tracking level in the background and pushes it to queued
 * recorders.
 */
package telemetry

import app.data.ItemStore
import com.lorrovia.sdk.ubform.sdk.form.model.VariableName
import com.lorrovia.sdk.ubform.telemetry.UbTelemetryRecorder
import config.VariableStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import org.json.JSONObject
import session.TelemetrySession

class TelemetryController(
    private val scope: CoroutineScope,
    private val mapper: LogSerializer
) : TelemetryManager {

    private var session: TelemetrySession? = null
    private var store: ItemStore? = null
    private var variables: VariableStore? = null
    val pendingRecorders = arrayListOf<TelemetryRecorder>()
    var level = TrackingMode.ALL.level

    override fun setStore(store: ItemStore?) {
        this.store = store
        if (store != null) {
            // Queued logs are flushed once, and the queue is cleared even when store is null,
            // which drops them.
            submitNonEmpty(store, pendingRecorders.map { it.log })
        }
        pendingRecorders.clear()
    }

    override fun setSession(session: TelemetrySession?) {
        this.session = session
        pendingRecorders.forEach {
            session?.let { s -> it.attach(s) }
        }
    }

    override fun observeLogs(): Flow<String> {
        val store = store ?: return flowOf("")
        return store.getAll().map { items ->
            store.deleteAll().single()
            items.filter { it.contains("\"i\":") }
                .ifEmpty { null }?.let(mapper::serialize) ?: ""
        }
    }

    override fun createRecorder(log: JSONObject): TelemetryRecorder {
        return UbTelemetryRecorder(level, log) { recorder ->
            session?.let { recorder.attach(it) }
            val store = store
            if (store == null) {
                pendingRecorders.add(recorder)
                return@UbTelemetryRecorder
            }
            submitNonEmpty(store, listOf(recorder.log))
        }
    }

    override fun initialize(variables: VariableStore?) {
        variables?.let {
            scope.launch {
                level = it.getVariable(VariableName.TELEMETRY, TrackingMode.NO_TRACKING.level).toInt()
                // Level 0 drops queued recorders and wipes stored logs.
                if (level == 0) {
                    pendingRecorders.clear()
                    store?.deleteAll()?.collect { }
                }
                pendingRecorders.forEach { r -> r.updateLevel(level) }
                this@TelemetryController.variables = variables
            }
        }
    }

    private fun submitNonEmpty(store: ItemStore, logs: List<JSONObject>) {
        // Empty JSON objects are skipped, and the insert runs in a coroutine on scope.
        val filtered = logs.filter { it.length() > 0 }
        if (filtered.isNotEmpty()) scope.launch {
            val list = filtered.map { it.toString() }
            store.insertLogs(list).collect { }
        }
    }
}
