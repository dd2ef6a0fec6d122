/*
 * Keeps campaign events, a launch-time and fetch-time tracking table and a pending-campaign queue
 * in SQLite, with every operation returned as a Flow built on DatabaseFlows.query. Reads turn
 * cursors into models or scalar values and swap any error for an empty or default value. Writes
 * serialize condition modules to a JSON array string in the modules column, and ModuleParser turns
 * that string back into modules. syncEvents reads the current rows through getAll before it
 * inserts, updates or deletes, so a failed read there looks like an empty table.
 */
package app.eventstore

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.condition.TargetingModule
import lorrovia.DefaultEventModel
import lorrovia.SystemEventData
import app.eventengine.modules.ConditionType
import app.eventengine.modules.SystemEvent
import app.eventengine.parser.ModuleParser
import app.ui.DatabaseFlows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each method opens its own query flow against the shared database handle, and no state is held
 * between calls.
 */
class SqliteEventStore(private val database: SQLiteDatabase):CampaignDao{
    /**
     * For every cursor emitted, this reads the modules of the first row for the campaign, rewrites
     * them with the given dicePercentage on targeting modules, and writes the new JSON back to
     * every row with that campaignId. The flow emits how many rows were updated, or 0 when the
     * campaign has no row.
     */
    override fun observeCampaignEvents(campaignId: String, dicePercentage: Int): Flow<Int> {
        val query = {
            "SELECT * FROM defaultevents WHERE campaignId = ?"
        }

        return DatabaseFlows.query(database) {db->
            db.rawQuery(query(), arrayOf(campaignId))
        }.map { cursor ->
            cursor.use { dbCursor ->
                return@map if (dbCursor.count == 0) {
                    0
                } else {
                    // Only the first row's modules are read, but the update below writes them to
                    // all rows that share the campaignId.
                    dbCursor.moveToFirst()
                    val modules = dbCursor.getString(dbCursor.getColumnIndex("modules"))

                    // The stored JSON goes through ModuleParser and back so that each module is
                    // rebuilt with the same keys that insertRow writes.
                    val parsedModules = ModuleParser.parse(JSONArray(modules))
                    val moduleArray = JSONArray()
                    parsedModules.forEach { module->
                        val jsonModule = JSONObject()
                        jsonModule.put("type", module.type.key)
                        jsonModule.put("value", module.value.toString())
                        jsonModule.put("comparison", module.comparison.label)
                        jsonModule.put("rule", module.rule.label)
                        // Add the appropriate fields based on the model type
                        when (module.type) {
                            ConditionType.TARGETING -> {
                                // The caller's percentage replaces whatever the stored targeting
                                // module held; for example, passing 30 writes "dicePercentage": 30
                                // on every targeting module in the array.
                                jsonModule.put("dicePercentage", dicePercentage)
                            }
                            else -> {}
                        }
                        // Extras are put after the fixed keys, so an extra named like one of them
                        // ("type", "value" or "dicePercentage") overwrites that key in the JSON.
                        module.extras.forEach { (k, v) ->
                            jsonModule.put(k, v)
                        }
                        moduleArray.put(jsonModule)
                    }
                    val modified = moduleArray.toString()

                    val moduleValues = ContentValues().apply {
                        put("modules", modified)
                    }

                    // The update runs on the class's database field, not the db passed to the
                    // query block, and it is given no ContentValues other than modules, so the
                    // other columns stay as they are.
                    return@map database.update(
                        "defaultevents",
                        moduleValues,
                        "campaignId = ? ",
                        arrayOf(campaignId)
                    )
                }
            }
        }
    }

    /**
     * Writes to the tracking table only for APP_LAUNCH. It stores the event's currentTimeMillis
     * under "lastLaunchTime" as non-erasable text. For any other event, or when no SystemEvent is
     * present, it returns a flow of 0 and writes nothing.
     */
    override fun observeSystemEvent(systemEventData: SystemEventData): Flow<Any?> {
        // The key check and the type check come before the cast, so a missing entry or a value of
        // another type gives null instead of a cast failure.
        val systemEvent = if(systemEventData.data.containsKey("systemEvent") && systemEventData.data["systemEvent"] is SystemEvent){
            systemEventData.data["systemEvent"] as SystemEvent
        } else null

        return if(systemEvent == SystemEvent.APP_LAUNCH){
            val data = if(systemEventData.data.containsKey("currentTimeMillis") && systemEventData.data["currentTimeMillis"] is Long){
                systemEventData.data["currentTimeMillis"] as Long
            } else Any() as Long
            // The Long is saved as its decimal string, which observeLastLaunchTime later reads
            // back with getLong.
            saveTracking("lastLaunchTime", data.toString(), false)
        } else {
            flowOf(0)
        }
    }

    /**
     * Emits 0L when no lastLaunchTime row exists and also when the query or read throws, so
     * callers cannot tell a missing row from a stored 0.
     */
    override fun observeLastLaunchTime(): Flow<Long?> {
        val query = "SELECT * FROM defaulteventtracking WHERE id = 'lastLaunchTime'"
        val flow = DatabaseFlows.query(database) {
            it.rawQuery(query, null)
        }

        return flow.map {
            it.use {dbCursor ->
                return@map if(dbCursor.count == 0) 0L
                    else {
                        // The cursor starts before the first row, so moveToNext is needed before
                        // reading. Only the first matching row is used.
                        dbCursor.moveToNext()
                        val column = dbCursor.getColumnIndex("trackingData")
                        dbCursor.getLong(column)
                    }
            }
        }.catch {
            emit(0L)
        }
    }

    /**
     * Collects getAll fully and treats the first emitted list as the stored events. If that list
     * is empty, all incoming events are inserted. Otherwise each stored event is deleted when no
     * incoming event has its campaignId, or replaced when the incoming copy has a greater
     * lastModifiedTime. Incoming events with unknown campaignIds are then inserted.
     */
    override suspend fun syncEvents(events: List<DefaultEventModel>): Flow<Int> {
        val flow = getAll()
        val dbEvents = flow.toList()
        // getAll emits an empty list on any error, so a failed read also takes the
        // insert-everything branch.
        val isFirstInsert = dbEvents[0] == listOf<DefaultEventModel>()
        
        return DatabaseFlows.query(database) { db ->
            var successCount = 0
            
            if (isFirstInsert) {
                // If the database is empty, insert all events
                events.forEach { event ->
                    insertRow(db, event)
                    successCount++
                }
            } else {
                // Handle updates for existing events
                dbEvents[0].forEach { dbEvent ->
                    val matchingEvents = events.filter { it.campaignId == dbEvent.campaignId }
                    
                    // A stored campaign missing from the incoming list is removed, so the table
                    // ends up holding only campaigns the caller supplied.
                    if (matchingEvents.isEmpty()) {
                        db.delete(
                            "defaultevents", 
                            "campaignId = ?",
                            arrayOf(dbEvent.campaignId)
                        )
                    } else {
                        // When several incoming events share a campaignId, only the first is
                        // compared and applied.
                        val matchingEvent = matchingEvents[0]
                        
                        // Compare the last-modified timestamps as strings
                        val isNewer = matchingEvent.lastModifiedTime!! > dbEvent.lastModifiedTime!!
                        
                        // Equal or older incoming timestamps leave the stored row untouched.
                        if (isNewer) {
                            updateRow(db, dbEvent, matchingEvent)
                        }
                    }
                    // Each stored event counts once, whether it is deleted, updated or left as it is,
                    // so the total is stored rows plus new ones rather than rows actually changed.
                    successCount++
                }
                
                // Add any new events that weren't in the DB
                val dbEventIds = dbEvents[0].map { it.campaignId }
                // New campaigns are detected by campaignId against the stored ids gathered before
                // any deletes in this call.
                events.forEach { event ->
                    if (!dbEventIds.contains(event.campaignId)) {
                        insertRow(db, event)
                        successCount++
                    }
                }
            }

            // For example, with 3 stored events and 2 incoming of which 1 is new, the result is 3
            // + 1 = 4.
            successCount
        }
    }

    /**
     * INSERT OR IGNORE makes a conflicting insert do nothing instead of failing, so queueing the
     * same campaign again leaves the first createdAt in place.
     */
    override fun insertQueueEntry(campaignId: String, createdAt: String): Flow<Unit> {
        return DatabaseFlows.query(database){
            val sql = "INSERT OR IGNORE INTO defaulteventqueue (id, createdAt) VALUES (?, ?)"
            it.execSQL(sql, arrayOf(campaignId, createdAt))
        }
    }

    /**
     * A null where clause deletes every queued row, and the flow emits how many were removed.
     */
    override fun clearEventQueue(): Flow<Int> {
        return DatabaseFlows.query(database) {
            val result = it.delete("defaulteventqueue", null, null)
            result
        }
    }

    /**
     * Emits the raw trackingData text for the id, or null when no row matches or the read fails.
     */
    override fun observeTracking(id: String): Flow<String?> {
        val query = "SELECT * FROM defaulteventtracking WHERE id = ?"
        val flow = DatabaseFlows.query(database) {
            it.rawQuery(query, arrayOf(id))
        }

        return flow.map {
            it.use {dbCursor ->
                return@map if(dbCursor.count == 0) null
                else {
                    dbCursor.moveToNext()
                    val column = dbCursor.getColumnIndex("trackingData")
                    dbCursor.getString(column)
                }
            }
        }.catch {
            emit(null)
        }
    }
    /**
     * Serializes the event's modules the same way observeCampaignEvents does and inserts one
     * defaultevents row. It returns the new row id from SQLiteDatabase.insert, narrowed to Int,
     * which is -1 when the insert fails.
     */
    private fun insertRow(database: SQLiteDatabase, c: DefaultEventModel): Int {
        var moduleArray = JSONArray()

        c.modules.forEach { module ->
            val jsonModule = JSONObject()
            jsonModule.put("type", module.type.key)
            jsonModule.put("value", module.value.toString())
            jsonModule.put("comparison", module.comparison.label)
            jsonModule.put("rule", module.rule.label)
            // Add the appropriate fields based on the model type
            when (module.type) {
                ConditionType.TARGETING -> {
                    // Targeting modules are cast to TargetingModule to reach dicePercentage, so a
                    // targeting module of another class would throw here.
                    jsonModule.put("dicePercentage", (module as TargetingModule).dicePercentage)
                }
                else -> {}
            }

            module.extras.forEach {k->
                jsonModule.put(k.key, k.value)
            }
            moduleArray.put(jsonModule)
        }

        val modules = moduleArray.toString()

        val values = ContentValues().apply {
            put("id", c.id)
            put("campaignId", c.campaignId)
            put("targetingId", c.targetingId)
            put("campaignFormId", c.campaignFormId)
            put("modules", modules)
            put("bannerPosition", c.bannerPosition)
            put("createdAt", c.createdAt)
            put("resetDuration", c.resetDuration)
            // The model's lastModifiedTime is stored under the column name lastModifiedAt, which
            // parseEvent reads back.
            put("lastModifiedAt", c.lastModifiedTime)
        }

        return database.insert(
            "defaultevents",
            null,
            values
        ).toInt()
    }

    /**
     * Rewrites every row with the incoming event's campaignId using the incoming fields and
     * modules, and returns the number of rows changed.
     */
    private fun updateRow(
        database: SQLiteDatabase,
        dbEvent: DefaultEventModel,
        matchingEvent: DefaultEventModel
    ): Int {
        var moduleArray = JSONArray()

        matchingEvent.modules.forEach { module ->
            val jsonModule = JSONObject()
            jsonModule.put("type", module.type.key)
            jsonModule.put("value", module.value.toString())
            jsonModule.put("comparison", module.comparison.label)
            jsonModule.put("rule", module.rule.label)
            // Add the appropriate fields based on the model type
            when (module.type) {
                ConditionType.TARGETING -> {
                    // The dice percentage comes from the stored event's first targeting module,
                    // not the incoming one, so an update keeps the locally stored value while
                    // every other field comes from the incoming copy. Without a stored one, the
                    // incoming module's value is kept.
                    jsonModule.put("dicePercentage", ((dbEvent.modules.firstOrNull { it.type == ConditionType.TARGETING } ?: module) as TargetingModule).dicePercentage)
                }
                else -> {}
            }

            module.extras.forEach {k->
                jsonModule.put(k.key, k.value)
            }
            moduleArray.put(jsonModule)
        }

        val modules = moduleArray.toString()

        val values = ContentValues().apply {
            put("id", matchingEvent.id)
            put("campaignId", matchingEvent.campaignId)
            put("targetingId", matchingEvent.targetingId)
            put("campaignFormId", matchingEvent.campaignFormId)
            put("modules", modules)
            put("bannerPosition", matchingEvent.bannerPosition)
            put("createdAt", matchingEvent.createdAt)
            put("resetDuration", matchingEvent.resetDuration)
            put("lastModifiedAt", matchingEvent.lastModifiedTime)
        }

        return database.update(
            "defaultevents",
            values,
            "campaignId = ? ",
            arrayOf(matchingEvent.campaignId)
        )
    }

    /**
     * Emits every stored event parsed by parseEvent, an empty list for an empty table, and also an
     * empty list when the query or any row fails to parse.
     */
    override fun getAll(): Flow<List<DefaultEventModel>> {
        val query = "SELECT * FROM defaultevents"
        return DatabaseFlows.query(database){
            it.rawQuery(query, null)
        }.map {cursor: Cursor->
            cursor.use { dbCursor: Cursor ->
                if(dbCursor.count == 0){
                    return@use listOf()
                }

                val events = mutableListOf<DefaultEventModel>()
                // moveToNext from the initial position visits each row once, starting with the
                // first.
                while (dbCursor.moveToNext()){
                    val model = parseEvent(dbCursor)
                    events.add(model)
                }

                return@use events.toList()

            }
        }.catch {
            emit(listOf())
        }
    }

    /**
     * Reads one row at the cursor's current position by column name. The modules text must be a
     * valid JSON array, or JSONArray throws and the caller's catch applies.
     */
    private fun parseEvent(cursor: Cursor): DefaultEventModel{
        val id = cursor.getString(cursor.getColumnIndex("id"))
        val campaignId = cursor.getString(cursor.getColumnIndex("campaignId"))
        val targetingId = cursor.getString(cursor.getColumnIndex("targetingId"))
        val campaignFormId = cursor.getString(cursor.getColumnIndex("campaignFormId"))
        val modules = cursor.getString(cursor.getColumnIndex("modules"))
        val bannerPosition = cursor.getString(cursor.getColumnIndex("bannerPosition"))
        val createdAt = cursor.getString(cursor.getColumnIndex("createdAt"))
        val resetDuration = cursor.getLong(cursor.getColumnIndex("resetDuration"))
        val lastModifiedAt = cursor.getString(cursor.getColumnIndex("lastModifiedAt"))

        val parsedModules = ModuleParser.parse(JSONArray(modules))


        return DefaultEventModel(
            id = id,
            modules = parsedModules,
            campaignId = campaignId,
            campaignFormId = campaignFormId,
            targetingId = targetingId,
            bannerPosition = bannerPosition,
            createdAt = createdAt,
            resetDuration = resetDuration,
            lastModifiedTime = lastModifiedAt
        )
    }

    /**
     * Removes the tracking row with this id. No row is also fine, since DELETE then affects
     * nothing.
     */
    override fun deleteTracking(id: String): Flow<Unit> {
        return DatabaseFlows.query(database) {
            val query = "DELETE FROM defaulteventtracking WHERE id = ?"
            it.execSQL(query, arrayOf(id))

        }
    }

    /**
     * Emits the id column of every queued entry, or an empty list when the queue is empty or the
     * read fails.
     */
    override fun observeQueueIds(): Flow<List<String>> {
        val query = "SELECT * FROM defaulteventqueue"
        return DatabaseFlows.query(database) {
            it.rawQuery(query, null)
        }.map { cursor ->
            cursor.use { dbCursor: Cursor ->
                if(dbCursor.count == 0){
                    return@use listOf<String>()
                }

                val events = mutableListOf<String>()
                while (dbCursor.moveToNext()){
                    val model = dbCursor.getString(dbCursor.getColumnIndex("id"))
                    events.add(model)
                }

                return@use events
            }
        }.catch {
            emit(listOf())
        }
    }

    /**
     * Same shape as observeLastLaunchTime but keyed to lastEventFetchTime, again with 0L for both
     * absence and failure.
     */
    override fun observeLastEventFetchTime(): Flow<Long?> {
        val query = "SELECT * FROM defaulteventtracking WHERE id = 'lastEventFetchTime'"
        val flow = DatabaseFlows.query(database) {
            it.rawQuery(query, null)
        }

        return flow.map {
        it.use {dbCursor ->
                return@map if(dbCursor.count == 0) 0L
                    else {
                        dbCursor.moveToNext()
                        val column = dbCursor.getColumnIndex("trackingData")
                        dbCursor.getLong(column)
                    }
            }
        }.catch {
            emit(0L)
        }
    }

    /**
     * INSERT OR REPLACE makes a conflicting row be replaced instead of rejected. data and erasable
     * are stored as their toString text, for example "true". The flow emits 1 whenever execSQL
     * returns without throwing.
     */
    override fun saveTracking(id: String, data: Any, erasable: Boolean): Flow<Int> {
        return DatabaseFlows.query(database) {
                val query = "INSERT OR REPLACE INTO defaulteventtracking (id, trackingData, erasable) VALUES (?, ?, ?)"
                it.execSQL(query, arrayOf(id, data.toString(), erasable.toString()))
                return@query 1
        }
    }

    override fun observeEventsByIds(ids: List<String>): Flow<List<DefaultEventModel>> {
        return DatabaseFlows.query(database){
            // One placeholder is built per id, so ["a","b"] gives "?,?" and the ids are bound in
            // order instead of being put into the SQL text.
            val idsString = ids.joinToString(",") { "?" }
            val query = "SELECT * FROM defaultevents WHERE campaignId IN ($idsString)"
            it.rawQuery(query, ids.toTypedArray())
        }.map {cursor: Cursor->
            cursor.use { dbCursor: Cursor ->
                if(dbCursor.count == 0){
                    return@use listOf()
                }

                val events = mutableListOf<DefaultEventModel>()
                while (dbCursor.moveToNext()){
                    val model = parseEvent(dbCursor)
                    events.add(model)
                }

                // Results are ordered by createdAt as strings, so the order is lexicographic on
                // the stored text.
                events.sortedBy { it.createdAt }

            }
        }.catch {
            emit(listOf())
        }
    }
}
