/*
 * Defines the concrete Room database at schema version 17, holding bookings, journeys, segments,
 * pending bookings, boarding passes with their groups and bag tags, baggage, travel plans,
 * important messages and service overviews in fifteen tables. createOpenHelper gives Room a
 * delegate whose hooks create, drop, open and validate those tables, and wraps it in a
 * SupportSQLiteOpenHelper built from the DatabaseConfiguration. Room calls these hooks itself when
 * the file is first created, migrated or opened. The invalidation tracker watches the same fifteen
 * tables, and clearAllTables empties them in one transaction. Eight DAO accessors each build their
 * implementation lazily, once per database instance, and cache it in a volatile field that any
 * thread may read.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.booking.BelnoRixDao;
import app.booking.BelnoRixDaoImpl;
import app.boardingpass.dao.BaggageDaoImpl;
import app.boardingpass.dao.BoardingPassGroupDaoImpl;
import app.boardingpass.dao.BookingDao_Impl;
import app.boardingpass.dao.BookingRepository;
import app.boardingpass.dao.BookingRepository2;
import app.boardingpass.dao.BookingsDatabaseDao;
import app.boardingpass.dao.DataRepository;
import app.boardingpass.dao.GroupStore;
import app.boardingpass.dao.IdStore;
import app.boardingpass.dao.ImportantMessageDaoImpl;
import app.boardingpass.dao.PendingBookingDao;
import app.boardingpass.dao.PendingBookingDaoImpl;
import app.boardingpass.dao.RemoteSource;
import app.boardingpass.dao.TravelPlanDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of BookingsDatabase that Room's builder instantiates. The RoomDatabase
 * constructor calls createInvalidationTracker, and init later calls createOpenHelper, so both
 * hooks below run before any DAO is used.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingsDatabase_Impl extends BookingsDatabase {
  // Cached IdStore, filled with an ImportantMessageDaoImpl on the first idStore() call. It is
  // volatile so that a thread reading it outside the lock sees either null or a fully constructed
  // object, never a half-built one.
  private volatile IdStore importantMessageDao;

  // Holds the GroupStore handed out by groupStore(). That method builds it as a BookingDao_Impl,
  // and it stays null until the first call.
  private volatile GroupStore journeyDao;

  // Cache behind bookingRepository(), which fills it with a BookingsDatabaseDao on first use.
  private volatile BookingRepository segmentDao;

  // Cache behind dataRepository(), which fills it with a BoardingPassGroupDaoImpl on first use.
  private volatile DataRepository baggageDao;

  // Cache behind remoteSource(), which fills it with a BaggageDaoImpl on first use.
  private volatile RemoteSource bagTagDao;

  // Cache behind bookingRepository2(), which fills it with a TravelPlanDaoImpl on first use.
  private volatile BookingRepository2 bookingDao;

  // Cache behind pendingBookingDao(), which fills it with a PendingBookingDaoImpl on first use.
  private volatile PendingBookingDao travelPlanDao;

  // Cache behind belnoRixDao(), which fills it with a BelnoRixDaoImpl on first use.
  private volatile BelnoRixDao belnoRixDao;

  // Builds the helper that Room later asks for readable and writable connections. No file is
  // opened here. The delegate's hooks run only when a connection is first requested.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 17 passed to Delegate is the target schema version. The file's stored version is
    // compared with it to choose between creating, migrating or simply opening the file. The two
    // hex strings after the delegate are an identity hash and a legacy hash. RoomOpenHelper checks
    // the value kept in room_master_table against them on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      // Runs only for a file with no schema yet, or after dropAllTables during a destructive
      // migration. onCreate follows once every statement here has succeeded.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The four-column key allows one row per item number, within a passenger, within a
        // journey, within a booking. The composite foreign key points at baggage_passenger, which
        // is created two statements later. SQLite accepts a reference to a table that does not
        // exist yet at CREATE time and only checks it on writes, so this order works.
        db.execSQL("CREATE TABLE IF NOT EXISTS `baggage_item` (`booking_code` TEXT NOT NULL, `journey_number` INTEGER NOT NULL, `passenger_number` INTEGER NOT NULL, `baggage_item_number` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `count` INTEGER NOT NULL, `type` TEXT NOT NULL, `more_info_url` TEXT, PRIMARY KEY(`booking_code`, `journey_number`, `passenger_number`, `baggage_item_number`), FOREIGN KEY(`booking_code`, `journey_number`, `passenger_number`) REFERENCES `baggage_passenger`(`booking_code`, `journey_number`, `passenger_number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One overview row per booking_code and journey_number pair. It is deleted with its
        // travel_plan_journey parent. The visibility flag is stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `baggage_overview` (`booking_code` TEXT NOT NULL, `journey_number` INTEGER NOT NULL, `is_book_additional_baggage_button_visible` INTEGER NOT NULL, PRIMARY KEY(`booking_code`, `journey_number`), FOREIGN KEY(`booking_code`, `journey_number`) REFERENCES `travel_plan_journey`(`booking_code`, `journey_number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // baggage_passenger sits between travel_plan_journey and baggage_item. Deleting a
        // travel_plan row therefore cascades down the chain travel_plan_journey, then
        // baggage_passenger, then baggage_item, but only while foreign_keys is switched on, as
        // onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `baggage_passenger` (`booking_code` TEXT NOT NULL, `journey_number` INTEGER NOT NULL, `passenger_number` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, PRIMARY KEY(`booking_code`, `journey_number`, `passenger_number`), FOREIGN KEY(`booking_code`, `journey_number`) REFERENCES `travel_plan_journey`(`booking_code`, `journey_number`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each bag tag belongs to one boarding_pass by id. When an INSERT omits baggage_type,
        // SQLite stores the text 'UNKNOWN'. weight_in_kg may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bag_tag` (`id` TEXT NOT NULL, `boarding_pass_id` TEXT NOT NULL, `weight_in_kg` REAL, `baggage_type` TEXT NOT NULL DEFAULT 'UNKNOWN', PRIMARY KEY(`id`), FOREIGN KEY(`boarding_pass_id`) REFERENCES `boarding_pass`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the bag_tag foreign key. Without it, every delete of a
        // boarding_pass row would scan all of bag_tag to find rows to cascade. The name, column
        // and order must equal the Index entry expected in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bag_tag_boarding_pass_id` ON `bag_tag` (`boarding_pass_id`)");
        // boarding_pass rows hang off boarding_pass_group through group_id. Deleting a group
        // removes its passes, and through them their bag tags.
        db.execSQL("CREATE TABLE IF NOT EXISTS `boarding_pass` (`id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `last_name` TEXT NOT NULL, `first_name` TEXT NOT NULL, `member_status_name` TEXT, `fare_name` TEXT NOT NULL, `boarding_sequence` TEXT NOT NULL, `boarding_group` TEXT, `seat_number` TEXT NOT NULL, `barcode_raw_string` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`group_id`) REFERENCES `boarding_pass_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the boarding_pass foreign key, for the same reason as the
        // bag_tag index, and must likewise match its Index entry in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_boarding_pass_group_id` ON `boarding_pass` (`group_id`)");
        // boarding_pass_group is a root table with no foreign key of its own. All date-times are
        // plain TEXT, so any ordering of them in SQL is by string comparison. The DEFAULT text for
        // is_expired and is_cancelled is compared against the default string given for those
        // columns in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `boarding_pass_group` (`id` TEXT NOT NULL, `booking_code` TEXT NOT NULL, `last_name` TEXT NOT NULL, `booking_type` TEXT NOT NULL, `sync_date_time` TEXT NOT NULL, `expiration_date_time` TEXT NOT NULL, `scheduled_departure_date_time_at_station` TEXT NOT NULL, `scheduled_departure_date_time` TEXT, `scheduled_arrival_date_time_at_station` TEXT NOT NULL, `scheduled_gate_closure_date_time_at_station` TEXT NOT NULL, `scheduled_boarding_date_time_at_station` TEXT NOT NULL, `flight_number` TEXT NOT NULL, `operated_by_airline_name` TEXT NOT NULL, `terminal` TEXT, `gate` TEXT, `is_expired` INTEGER NOT NULL DEFAULT false, `is_cancelled` INTEGER NOT NULL DEFAULT false, `departure_station_three_letter_code` TEXT NOT NULL, `departure_station_display_name` TEXT NOT NULL, `arrival_station_three_letter_code` TEXT NOT NULL, `arrival_station_display_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by booking_code alone, with no foreign keys. Deleting a booking does not touch
        // journey, segment or travel_plan rows for the same code. Most tracking columns carry a
        // DEFAULT, so inserts that leave them out still satisfy NOT NULL. travel_plan_available
        // defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `booking` (`booking_code` TEXT NOT NULL, `last_name` TEXT NOT NULL, `first_name` TEXT NOT NULL DEFAULT '', `booking_type` TEXT, `tour_operator_booking_code` TEXT, `is_linked_to_account` INTEGER NOT NULL, `tracking_fare_type` TEXT NOT NULL DEFAULT '', `tracking_fare_name` TEXT NOT NULL DEFAULT '', `tracking_fare_class` TEXT NOT NULL DEFAULT '', `tracking_fare_system` TEXT NOT NULL DEFAULT '', `tracking_booking_type` TEXT NOT NULL DEFAULT '', `travel_plan_available` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`booking_code`))");
        // `index` is an SQL keyword, so the backtick quoting is required here and in any query
        // that names this column. The id column is the whole primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `important_message` (`id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `date` TEXT NOT NULL, `importance` TEXT NOT NULL, `headline` TEXT NOT NULL, `description` TEXT NOT NULL, `filter_stations` TEXT NOT NULL, `filter_flight_direction` TEXT, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // journey is keyed like travel_plan_journey but has no foreign keys, so its rows live
        // independently of travel_plan. journey_number defaults to 0 when an insert omits it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `journey` (`booking_code` TEXT NOT NULL, `journey_number` INTEGER NOT NULL DEFAULT 0, `departure_airport_tlc` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `arrival_airport_tlc` TEXT NOT NULL, `arrival_airport_name` TEXT NOT NULL, `boarding_passes_available` INTEGER NOT NULL, `departure_time_local` TEXT NOT NULL, `departure_time_utc` TEXT NOT NULL, `arrival_time_local` TEXT NOT NULL, `arrival_time_utc` TEXT NOT NULL, `check_in_status` TEXT NOT NULL, `check_in_opening_local_time` TEXT, `check_in_opening_timezoned` TEXT, `journey_status` TEXT NOT NULL, `confirmation_id` TEXT, PRIMARY KEY(`booking_code`, `journey_number`))");
        // One pending booking per booking_code. All three columns are required and have no
        // defaults.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_booking` (`booking_code` TEXT NOT NULL, `last_name` TEXT NOT NULL, `booking_type` TEXT NOT NULL, PRIMARY KEY(`booking_code`))");
        // Both numbering columns default to 0. Two inserts for the same booking that omit them
        // would therefore share the key (code, 0, 0) and collide.
        db.execSQL("CREATE TABLE IF NOT EXISTS `segment` (`booking_code` TEXT NOT NULL, `journey_number` INTEGER NOT NULL DEFAULT 0, `segment_number` INTEGER NOT NULL DEFAULT 0, `departure_airport_tlc` TEXT NOT NULL, `arrival_airport_tlc` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `arrival_airport_name` TEXT NOT NULL, `departure_time_local` TEXT NOT NULL, `arrival_time_local` TEXT NOT NULL, PRIMARY KEY(`booking_code`, `journey_number`, `segment_number`))");
        // travel_plan is the parent of travel_plan_journey and travel_plan_segment. Deleting a row
        // here cascades to both of them and, through the journeys, to the baggage tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `travel_plan` (`booking_code` TEXT NOT NULL, `tour_operator_booking_code` TEXT, `last_name` TEXT NOT NULL DEFAULT '', `last_updated_timestamp` TEXT NOT NULL, PRIMARY KEY(`booking_code`))");
        // The key columns journey_number and segment_number are declared last but used second and
        // third in PRIMARY KEY. The foreign key uses booking_code only, so a segment needs its
        // travel_plan row but not a matching travel_plan_journey row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `travel_plan_segment` (`booking_code` TEXT NOT NULL, `departure_airport_tlc` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `scheduled_arrival_airport_tlc` TEXT NOT NULL, `scheduled_arrival_airport_name` TEXT NOT NULL, `scheduled_departure_time_local` TEXT NOT NULL, `scheduled_arrival_time_local` TEXT NOT NULL, `actual_arrival_airport_tlc` TEXT, `actual_arrival_airport_name` TEXT, `actual_departure_time_local` TEXT, `actual_arrival_time_local` TEXT, `next_info_date` TEXT, `show_diversion_card` INTEGER NOT NULL DEFAULT 0, `flight_status` TEXT NOT NULL, `irreg_confirmation_id` TEXT, `journey_number` INTEGER NOT NULL, `segment_number` INTEGER NOT NULL, PRIMARY KEY(`booking_code`, `journey_number`, `segment_number`), FOREIGN KEY(`booking_code`) REFERENCES `travel_plan`(`booking_code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Its PRIMARY KEY on booking_code and journey_number is what lets baggage_overview and
        // baggage_passenger reference that pair. SQLite requires the parent side of a composite
        // foreign key to be a primary key or unique index. Without one, writes to those child
        // tables fail with a foreign key mismatch error.
        db.execSQL("CREATE TABLE IF NOT EXISTS `travel_plan_journey` (`booking_code` TEXT NOT NULL, `departure_airport_tlc` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `scheduled_arrival_airport_tlc` TEXT NOT NULL, `scheduled_arrival_airport_name` TEXT NOT NULL, `journey_number` INTEGER NOT NULL, `show_wings_magazin_widget` INTEGER NOT NULL DEFAULT 0, `allowed_to_show_promotion_widget` INTEGER NOT NULL DEFAULT 0, `show_wings_bistro_shop_widget` INTEGER NOT NULL DEFAULT 0, `show_travel_guide` INTEGER NOT NULL, `show_feedback_widget` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`booking_code`, `journey_number`), FOREIGN KEY(`booking_code`) REFERENCES `travel_plan`(`booking_code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed by booking_code, last_name and journey_number, so one booking code can hold
        // separate rows for different last names. The whole payload is one JSON text column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `service_overview` (`booking_code` TEXT NOT NULL, `last_name` TEXT NOT NULL, `tour_operator_booking_code` TEXT, `journey_number` INTEGER NOT NULL, `service_overview_json` TEXT NOT NULL, PRIMARY KEY(`booking_code`, `last_name`, `journey_number`))");
        // Room's bookkeeping table. It is created alongside the schema but is not dropped by
        // dropAllTables and is not watched by the invalidation tracker.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under id 42. The value written is the first hash
        // passed to RoomOpenHelper, so the identity check passes on the next open of this file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1552d22e2129887dffb8426f0b987c65')");
      }

      // Used when Room falls back to a destructive migration. Every data table is dropped, and
      // createAllTables then rebuilds the schema, so all stored rows are lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `baggage_item`");
        db.execSQL("DROP TABLE IF EXISTS `baggage_overview`");
        db.execSQL("DROP TABLE IF EXISTS `baggage_passenger`");
        db.execSQL("DROP TABLE IF EXISTS `bag_tag`");
        db.execSQL("DROP TABLE IF EXISTS `boarding_pass`");
        db.execSQL("DROP TABLE IF EXISTS `boarding_pass_group`");
        db.execSQL("DROP TABLE IF EXISTS `booking`");
        db.execSQL("DROP TABLE IF EXISTS `important_message`");
        db.execSQL("DROP TABLE IF EXISTS `journey`");
        db.execSQL("DROP TABLE IF EXISTS `pending_booking`");
        db.execSQL("DROP TABLE IF EXISTS `segment`");
        db.execSQL("DROP TABLE IF EXISTS `travel_plan`");
        db.execSQL("DROP TABLE IF EXISTS `travel_plan_segment`");
        db.execSQL("DROP TABLE IF EXISTS `travel_plan_journey`");
        db.execSQL("DROP TABLE IF EXISTS `service_overview`");
        // mCallbacks holds the callbacks registered on the builder. It can be null when none were
        // added, hence the check here and in the other hooks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each callback learns that the data was wiped. This happens after all drops and
            // before the tables are created again.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs right after createAllTables on a new file. Callbacks that insert seed rows therefore
      // find every table already in place.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Copied to a local once, so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs each time a connection is opened, after any create, migration and validation have
      // finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored before anything else, so later work that goes through
        // RoomDatabase, including the tracker set-up below, uses this connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking table and triggers that the InvalidationTracker from
        // createInvalidationTracker uses to learn which of the fifteen tables were written.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any Migration executes. Room's helper removes FTS synchronization triggers so
      // that migrations run without them.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No post-migration work is needed here. The result of a migration is checked separately, in
      // onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table's live shape with the shape listed here, one table at a time in a
      // fixed order. It returns at the first mismatch, so the message names only that table. On a
      // false result Room refuses to open the database and throws with the Expected and Found
      // text.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // TableInfo.Column arguments are: name, SQL type, NOT NULL flag, position in the primary
        // key, default-value SQL and source marker. A position of 0 means the column is not in the
        // key; 1 to n give its place inside PRIMARY KEY. The map capacity equals the column count
        // and only sizes the map.
        final HashMap<String, TableInfo.Column> _columnsBaggageItem = new HashMap<String, TableInfo.Column>(9);
        // Worked example: booking_code at 1, journey_number at 2, passenger_number at 3 and
        // baggage_item_number at 4 mirror PRIMARY KEY(booking_code, journey_number,
        // passenger_number, baggage_item_number). Swapping two positions here would fail against a
        // table created by createAllTables.
        _columnsBaggageItem.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggageItem.put("journey_number", new TableInfo.Column("journey_number", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggageItem.put("passenger_number", new TableInfo.Column("passenger_number", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggageItem.put("baggage_item_number", new TableInfo.Column("baggage_item_number", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggageItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggageItem.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggageItem.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggageItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // more_info_url is the only nullable column of baggage_item. The false flag matches the
        // missing NOT NULL in its CREATE statement.
        _columnsBaggageItem.put("more_info_url", new TableInfo.Column("more_info_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaggageItem = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are: referenced table, ON DELETE action, ON UPDATE action, child
        // columns, parent columns. The two column lists pair up by position.
        _foreignKeysBaggageItem.add(new TableInfo.ForeignKey("baggage_passenger", "CASCADE", "NO ACTION",Arrays.asList("booking_code", "journey_number", "passenger_number"),Arrays.asList("booking_code", "journey_number", "passenger_number")));
        // baggage_item declares no index, so the expected set is empty. An index added to this
        // table by a migration would make validation fail.
        final HashSet<TableInfo.Index> _indicesBaggageItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaggageItem = new TableInfo("baggage_item", _columnsBaggageItem, _foreignKeysBaggageItem, _indicesBaggageItem);
        final TableInfo _existingBaggageItem = TableInfo.read(db, "baggage_item");
        if (!_infoBaggageItem.equals(_existingBaggageItem)) {
          // The message names the entity class mapped to the table, followed by the expected and
          // the found description.
          return new RoomOpenHelper.ValidationResult(false, "baggage_item(com.bravaren.v2.app.core.data.storage.entity.BaggageItemEntity).\n"
                  + " Expected:\n" + _infoBaggageItem + "\n"
                  + " Found:\n" + _existingBaggageItem);
        }
        final HashMap<String, TableInfo.Column> _columnsBaggageOverview = new HashMap<String, TableInfo.Column>(3);
        _columnsBaggageOverview.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggageOverview.put("journey_number", new TableInfo.Column("journey_number", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggageOverview.put("is_book_additional_baggage_button_visible", new TableInfo.Column("is_book_additional_baggage_button_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaggageOverview = new HashSet<TableInfo.ForeignKey>(1);
        // A two-column key pointing at travel_plan_journey. Both lists hold booking_code then
        // journey_number, matching the parent's primary key order.
        _foreignKeysBaggageOverview.add(new TableInfo.ForeignKey("travel_plan_journey", "CASCADE", "NO ACTION",Arrays.asList("booking_code", "journey_number"),Arrays.asList("booking_code", "journey_number")));
        final HashSet<TableInfo.Index> _indicesBaggageOverview = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaggageOverview = new TableInfo("baggage_overview", _columnsBaggageOverview, _foreignKeysBaggageOverview, _indicesBaggageOverview);
        final TableInfo _existingBaggageOverview = TableInfo.read(db, "baggage_overview");
        if (!_infoBaggageOverview.equals(_existingBaggageOverview)) {
          return new RoomOpenHelper.ValidationResult(false, "baggage_overview(com.bravaren.v2.app.core.data.storage.entity.BaggageOverviewEntity).\n"
                  + " Expected:\n" + _infoBaggageOverview + "\n"
                  + " Found:\n" + _existingBaggageOverview);
        }
        final HashMap<String, TableInfo.Column> _columnsBaggagePassenger = new HashMap<String, TableInfo.Column>(5);
        _columnsBaggagePassenger.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggagePassenger.put("journey_number", new TableInfo.Column("journey_number", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggagePassenger.put("passenger_number", new TableInfo.Column("passenger_number", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggagePassenger.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaggagePassenger.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaggagePassenger = new HashSet<TableInfo.ForeignKey>(1);
        // Same parent and column pairing as baggage_overview. Deleting one travel_plan_journey row
        // therefore removes both its overview and its passengers.
        _foreignKeysBaggagePassenger.add(new TableInfo.ForeignKey("travel_plan_journey", "CASCADE", "NO ACTION",Arrays.asList("booking_code", "journey_number"),Arrays.asList("booking_code", "journey_number")));
        final HashSet<TableInfo.Index> _indicesBaggagePassenger = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaggagePassenger = new TableInfo("baggage_passenger", _columnsBaggagePassenger, _foreignKeysBaggagePassenger, _indicesBaggagePassenger);
        final TableInfo _existingBaggagePassenger = TableInfo.read(db, "baggage_passenger");
        if (!_infoBaggagePassenger.equals(_existingBaggagePassenger)) {
          return new RoomOpenHelper.ValidationResult(false, "baggage_passenger(com.bravaren.v2.app.core.data.storage.entity.BaggagePassengerEntity).\n"
                  + " Expected:\n" + _infoBaggagePassenger + "\n"
                  + " Found:\n" + _existingBaggagePassenger);
        }
        final HashMap<String, TableInfo.Column> _columnsBagTag = new HashMap<String, TableInfo.Column>(4);
        _columnsBagTag.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBagTag.put("boarding_pass_id", new TableInfo.Column("boarding_pass_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBagTag.put("weight_in_kg", new TableInfo.Column("weight_in_kg", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as SQL text including its single quotes, to match DEFAULT 'UNKNOWN'
        // in the CREATE statement.
        _columnsBagTag.put("baggage_type", new TableInfo.Column("baggage_type", "TEXT", true, 0, "'UNKNOWN'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBagTag = new HashSet<TableInfo.ForeignKey>(1);
        // Here the child column boarding_pass_id pairs with the parent column id. The names
        // differ, so only list position ties them together.
        _foreignKeysBagTag.add(new TableInfo.ForeignKey("boarding_pass", "CASCADE", "NO ACTION",Arrays.asList("boarding_pass_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBagTag = new HashSet<TableInfo.Index>(1);
        // Index arguments are: name, unique flag, columns and sort orders. The index is not
        // unique, so many bag tags may share one boarding_pass_id.
        _indicesBagTag.add(new TableInfo.Index("index_bag_tag_boarding_pass_id", false, Arrays.asList("boarding_pass_id"), Arrays.asList("ASC")));
        final TableInfo _infoBagTag = new TableInfo("bag_tag", _columnsBagTag, _foreignKeysBagTag, _indicesBagTag);
        final TableInfo _existingBagTag = TableInfo.read(db, "bag_tag");
        if (!_infoBagTag.equals(_existingBagTag)) {
          return new RoomOpenHelper.ValidationResult(false, "bag_tag(com.bravaren.v2.app.core.data.storage.entity.BagTagEntity).\n"
                  + " Expected:\n" + _infoBagTag + "\n"
                  + " Found:\n" + _existingBagTag);
        }
        final HashMap<String, TableInfo.Column> _columnsBoardingPass = new HashMap<String, TableInfo.Column>(10);
        _columnsBoardingPass.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPass.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPass.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPass.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPass.put("member_status_name", new TableInfo.Column("member_status_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPass.put("fare_name", new TableInfo.Column("fare_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPass.put("boarding_sequence", new TableInfo.Column("boarding_sequence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPass.put("boarding_group", new TableInfo.Column("boarding_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPass.put("seat_number", new TableInfo.Column("seat_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPass.put("barcode_raw_string", new TableInfo.Column("barcode_raw_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoardingPass = new HashSet<TableInfo.ForeignKey>(1);
        // boarding_pass.group_id pairs with boarding_pass_group.id, and deletes cascade.
        _foreignKeysBoardingPass.add(new TableInfo.ForeignKey("boarding_pass_group", "CASCADE", "NO ACTION",Arrays.asList("group_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBoardingPass = new HashSet<TableInfo.Index>(1);
        // Must equal index_boarding_pass_group_id as created in createAllTables, including its
        // ascending order.
        _indicesBoardingPass.add(new TableInfo.Index("index_boarding_pass_group_id", false, Arrays.asList("group_id"), Arrays.asList("ASC")));
        final TableInfo _infoBoardingPass = new TableInfo("boarding_pass", _columnsBoardingPass, _foreignKeysBoardingPass, _indicesBoardingPass);
        final TableInfo _existingBoardingPass = TableInfo.read(db, "boarding_pass");
        if (!_infoBoardingPass.equals(_existingBoardingPass)) {
          return new RoomOpenHelper.ValidationResult(false, "boarding_pass(com.bravaren.v2.app.core.data.storage.entity.BoardingPass).\n"
                  + " Expected:\n" + _infoBoardingPass + "\n"
                  + " Found:\n" + _existingBoardingPass);
        }
        // Twenty-one columns and empty foreign-key and index sets, since boarding_pass_group is a
        // root table.
        final HashMap<String, TableInfo.Column> _columnsBoardingPassGroup = new HashMap<String, TableInfo.Column>(21);
        _columnsBoardingPassGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("booking_type", new TableInfo.Column("booking_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("sync_date_time", new TableInfo.Column("sync_date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("expiration_date_time", new TableInfo.Column("expiration_date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("scheduled_departure_date_time_at_station", new TableInfo.Column("scheduled_departure_date_time_at_station", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("scheduled_departure_date_time", new TableInfo.Column("scheduled_departure_date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("scheduled_arrival_date_time_at_station", new TableInfo.Column("scheduled_arrival_date_time_at_station", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("scheduled_gate_closure_date_time_at_station", new TableInfo.Column("scheduled_gate_closure_date_time_at_station", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("scheduled_boarding_date_time_at_station", new TableInfo.Column("scheduled_boarding_date_time_at_station", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("flight_number", new TableInfo.Column("flight_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("operated_by_airline_name", new TableInfo.Column("operated_by_airline_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("terminal", new TableInfo.Column("terminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("gate", new TableInfo.Column("gate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default text is false, matching DEFAULT false in the CREATE statement.
        // is_cancelled below uses the same text.
        _columnsBoardingPassGroup.put("is_expired", new TableInfo.Column("is_expired", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("is_cancelled", new TableInfo.Column("is_cancelled", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("departure_station_three_letter_code", new TableInfo.Column("departure_station_three_letter_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("departure_station_display_name", new TableInfo.Column("departure_station_display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("arrival_station_three_letter_code", new TableInfo.Column("arrival_station_three_letter_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoardingPassGroup.put("arrival_station_display_name", new TableInfo.Column("arrival_station_display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoardingPassGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoardingPassGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoardingPassGroup = new TableInfo("boarding_pass_group", _columnsBoardingPassGroup, _foreignKeysBoardingPassGroup, _indicesBoardingPassGroup);
        final TableInfo _existingBoardingPassGroup = TableInfo.read(db, "boarding_pass_group");
        if (!_infoBoardingPassGroup.equals(_existingBoardingPassGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "boarding_pass_group(com.bravaren.v2.app.core.data.storage.entity.BoardingPassGroup).\n"
                  + " Expected:\n" + _infoBoardingPassGroup + "\n"
                  + " Found:\n" + _existingBoardingPassGroup);
        }
        // Twelve columns with no foreign keys or indices. Several of them carry defaults that must
        // match the CREATE statement text.
        final HashMap<String, TableInfo.Column> _columnsBooking = new HashMap<String, TableInfo.Column>(12);
        _columnsBooking.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two single quotes form the SQL text of an empty-string literal, as written after
        // DEFAULT in the CREATE statement.
        _columnsBooking.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("booking_type", new TableInfo.Column("booking_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("tour_operator_booking_code", new TableInfo.Column("tour_operator_booking_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("is_linked_to_account", new TableInfo.Column("is_linked_to_account", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("tracking_fare_type", new TableInfo.Column("tracking_fare_type", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("tracking_fare_name", new TableInfo.Column("tracking_fare_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("tracking_fare_class", new TableInfo.Column("tracking_fare_class", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("tracking_fare_system", new TableInfo.Column("tracking_fare_system", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsBooking.put("tracking_booking_type", new TableInfo.Column("tracking_booking_type", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // The default is the SQL text 0, so a row inserted without this column reads back as 0.
        _columnsBooking.put("travel_plan_available", new TableInfo.Column("travel_plan_available", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBooking = new TableInfo("booking", _columnsBooking, _foreignKeysBooking, _indicesBooking);
        final TableInfo _existingBooking = TableInfo.read(db, "booking");
        if (!_infoBooking.equals(_existingBooking)) {
          return new RoomOpenHelper.ValidationResult(false, "booking(com.bravaren.v2.app.core.data.storage.entity.BookingEntity).\n"
                  + " Expected:\n" + _infoBooking + "\n"
                  + " Found:\n" + _existingBooking);
        }
        final HashMap<String, TableInfo.Column> _columnsImportantMessage = new HashMap<String, TableInfo.Column>(9);
        _columnsImportantMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The key stays "index" without backticks here; the quoting appears only in the SQL
        // statements.
        _columnsImportantMessage.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImportantMessage.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImportantMessage.put("importance", new TableInfo.Column("importance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImportantMessage.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImportantMessage.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImportantMessage.put("filter_stations", new TableInfo.Column("filter_stations", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImportantMessage.put("filter_flight_direction", new TableInfo.Column("filter_flight_direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImportantMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImportantMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImportantMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImportantMessage = new TableInfo("important_message", _columnsImportantMessage, _foreignKeysImportantMessage, _indicesImportantMessage);
        final TableInfo _existingImportantMessage = TableInfo.read(db, "important_message");
        if (!_infoImportantMessage.equals(_existingImportantMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "important_message(com.bravaren.v2.app.core.data.storage.entity.ImportantMessage).\n"
                  + " Expected:\n" + _infoImportantMessage + "\n"
                  + " Found:\n" + _existingImportantMessage);
        }
        // Sixteen columns. journey_number is both part of the key and defaulted, which TableInfo
        // records in the same Column.
        final HashMap<String, TableInfo.Column> _columnsJourney = new HashMap<String, TableInfo.Column>(16);
        _columnsJourney.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 in the key with default 0, matching journey_number INTEGER NOT NULL DEFAULT 0
        // in the CREATE statement.
        _columnsJourney.put("journey_number", new TableInfo.Column("journey_number", "INTEGER", true, 2, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("departure_airport_tlc", new TableInfo.Column("departure_airport_tlc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("departure_airport_name", new TableInfo.Column("departure_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("arrival_airport_tlc", new TableInfo.Column("arrival_airport_tlc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("arrival_airport_name", new TableInfo.Column("arrival_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("boarding_passes_available", new TableInfo.Column("boarding_passes_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("departure_time_local", new TableInfo.Column("departure_time_local", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("departure_time_utc", new TableInfo.Column("departure_time_utc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("arrival_time_local", new TableInfo.Column("arrival_time_local", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("arrival_time_utc", new TableInfo.Column("arrival_time_utc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("check_in_status", new TableInfo.Column("check_in_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("check_in_opening_local_time", new TableInfo.Column("check_in_opening_local_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("check_in_opening_timezoned", new TableInfo.Column("check_in_opening_timezoned", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("journey_status", new TableInfo.Column("journey_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJourney.put("confirmation_id", new TableInfo.Column("confirmation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJourney = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJourney = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJourney = new TableInfo("journey", _columnsJourney, _foreignKeysJourney, _indicesJourney);
        final TableInfo _existingJourney = TableInfo.read(db, "journey");
        if (!_infoJourney.equals(_existingJourney)) {
          return new RoomOpenHelper.ValidationResult(false, "journey(com.bravaren.v2.app.core.data.storage.entity.JourneyEntity).\n"
                  + " Expected:\n" + _infoJourney + "\n"
                  + " Found:\n" + _existingJourney);
        }
        final HashMap<String, TableInfo.Column> _columnsPendingBooking = new HashMap<String, TableInfo.Column>(3);
        _columnsPendingBooking.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingBooking.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingBooking.put("booking_type", new TableInfo.Column("booking_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingBooking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingBooking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingBooking = new TableInfo("pending_booking", _columnsPendingBooking, _foreignKeysPendingBooking, _indicesPendingBooking);
        final TableInfo _existingPendingBooking = TableInfo.read(db, "pending_booking");
        if (!_infoPendingBooking.equals(_existingPendingBooking)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_booking(com.bravaren.v2.app.core.data.storage.entity.PendingBookingEntity).\n"
                  + " Expected:\n" + _infoPendingBooking + "\n"
                  + " Found:\n" + _existingPendingBooking);
        }
        final HashMap<String, TableInfo.Column> _columnsSegment = new HashMap<String, TableInfo.Column>(9);
        _columnsSegment.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegment.put("journey_number", new TableInfo.Column("journey_number", "INTEGER", true, 2, "0", TableInfo.CREATED_FROM_ENTITY));
        // segment_number is key position 3 with default 0, the same pattern as journey_number
        // above.
        _columnsSegment.put("segment_number", new TableInfo.Column("segment_number", "INTEGER", true, 3, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsSegment.put("departure_airport_tlc", new TableInfo.Column("departure_airport_tlc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegment.put("arrival_airport_tlc", new TableInfo.Column("arrival_airport_tlc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegment.put("departure_airport_name", new TableInfo.Column("departure_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegment.put("arrival_airport_name", new TableInfo.Column("arrival_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegment.put("departure_time_local", new TableInfo.Column("departure_time_local", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSegment.put("arrival_time_local", new TableInfo.Column("arrival_time_local", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSegment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSegment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSegment = new TableInfo("segment", _columnsSegment, _foreignKeysSegment, _indicesSegment);
        final TableInfo _existingSegment = TableInfo.read(db, "segment");
        if (!_infoSegment.equals(_existingSegment)) {
          return new RoomOpenHelper.ValidationResult(false, "segment(com.bravaren.v2.app.core.data.storage.entity.SegmentEntity).\n"
                  + " Expected:\n" + _infoSegment + "\n"
                  + " Found:\n" + _existingSegment);
        }
        final HashMap<String, TableInfo.Column> _columnsTravelPlan = new HashMap<String, TableInfo.Column>(4);
        _columnsTravelPlan.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlan.put("tour_operator_booking_code", new TableInfo.Column("tour_operator_booking_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // last_name here has a default, unlike the last_name columns of the baggage and
        // boarding-pass tables.
        _columnsTravelPlan.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlan.put("last_updated_timestamp", new TableInfo.Column("last_updated_timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelPlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTravelPlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelPlan = new TableInfo("travel_plan", _columnsTravelPlan, _foreignKeysTravelPlan, _indicesTravelPlan);
        final TableInfo _existingTravelPlan = TableInfo.read(db, "travel_plan");
        if (!_infoTravelPlan.equals(_existingTravelPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "travel_plan(com.bravaren.v2.app.core.data.storage.entity.TravelPlanEntity).\n"
                  + " Expected:\n" + _infoTravelPlan + "\n"
                  + " Found:\n" + _existingTravelPlan);
        }
        // Seventeen columns, with one foreign key to travel_plan and no index.
        final HashMap<String, TableInfo.Column> _columnsTravelPlanSegment = new HashMap<String, TableInfo.Column>(17);
        _columnsTravelPlanSegment.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("departure_airport_tlc", new TableInfo.Column("departure_airport_tlc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("departure_airport_name", new TableInfo.Column("departure_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("scheduled_arrival_airport_tlc", new TableInfo.Column("scheduled_arrival_airport_tlc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("scheduled_arrival_airport_name", new TableInfo.Column("scheduled_arrival_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("scheduled_departure_time_local", new TableInfo.Column("scheduled_departure_time_local", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("scheduled_arrival_time_local", new TableInfo.Column("scheduled_arrival_time_local", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("actual_arrival_airport_tlc", new TableInfo.Column("actual_arrival_airport_tlc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("actual_arrival_airport_name", new TableInfo.Column("actual_arrival_airport_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("actual_departure_time_local", new TableInfo.Column("actual_departure_time_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("actual_arrival_time_local", new TableInfo.Column("actual_arrival_time_local", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("next_info_date", new TableInfo.Column("next_info_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("show_diversion_card", new TableInfo.Column("show_diversion_card", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("flight_status", new TableInfo.Column("flight_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("irreg_confirmation_id", new TableInfo.Column("irreg_confirmation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Worked example: booking_code is key position 1, while journey_number and segment_number,
        // though declared last, are positions 2 and 3. Key position follows the PRIMARY KEY
        // clause, not the column order.
        _columnsTravelPlanSegment.put("journey_number", new TableInfo.Column("journey_number", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanSegment.put("segment_number", new TableInfo.Column("segment_number", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelPlanSegment = new HashSet<TableInfo.ForeignKey>(1);
        // A single-column key, booking_code to booking_code, so segments cascade from travel_plan
        // directly.
        _foreignKeysTravelPlanSegment.add(new TableInfo.ForeignKey("travel_plan", "CASCADE", "NO ACTION",Arrays.asList("booking_code"),Arrays.asList("booking_code")));
        final HashSet<TableInfo.Index> _indicesTravelPlanSegment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelPlanSegment = new TableInfo("travel_plan_segment", _columnsTravelPlanSegment, _foreignKeysTravelPlanSegment, _indicesTravelPlanSegment);
        final TableInfo _existingTravelPlanSegment = TableInfo.read(db, "travel_plan_segment");
        if (!_infoTravelPlanSegment.equals(_existingTravelPlanSegment)) {
          return new RoomOpenHelper.ValidationResult(false, "travel_plan_segment(com.bravaren.v2.app.core.data.storage.entity.TravelPlanSegmentEntity).\n"
                  + " Expected:\n" + _infoTravelPlanSegment + "\n"
                  + " Found:\n" + _existingTravelPlanSegment);
        }
        final HashMap<String, TableInfo.Column> _columnsTravelPlanJourney = new HashMap<String, TableInfo.Column>(11);
        _columnsTravelPlanJourney.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanJourney.put("departure_airport_tlc", new TableInfo.Column("departure_airport_tlc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanJourney.put("departure_airport_name", new TableInfo.Column("departure_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanJourney.put("scheduled_arrival_airport_tlc", new TableInfo.Column("scheduled_arrival_airport_tlc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanJourney.put("scheduled_arrival_airport_name", new TableInfo.Column("scheduled_arrival_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanJourney.put("journey_number", new TableInfo.Column("journey_number", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanJourney.put("show_wings_magazin_widget", new TableInfo.Column("show_wings_magazin_widget", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanJourney.put("allowed_to_show_promotion_widget", new TableInfo.Column("allowed_to_show_promotion_widget", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanJourney.put("show_wings_bistro_shop_widget", new TableInfo.Column("show_wings_bistro_shop_widget", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // show_travel_guide has no default, unlike the other widget flags around it, so inserts
        // must always supply it.
        _columnsTravelPlanJourney.put("show_travel_guide", new TableInfo.Column("show_travel_guide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTravelPlanJourney.put("show_feedback_widget", new TableInfo.Column("show_feedback_widget", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTravelPlanJourney = new HashSet<TableInfo.ForeignKey>(1);
        // travel_plan_journey cascades from travel_plan through booking_code only.
        _foreignKeysTravelPlanJourney.add(new TableInfo.ForeignKey("travel_plan", "CASCADE", "NO ACTION",Arrays.asList("booking_code"),Arrays.asList("booking_code")));
        final HashSet<TableInfo.Index> _indicesTravelPlanJourney = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTravelPlanJourney = new TableInfo("travel_plan_journey", _columnsTravelPlanJourney, _foreignKeysTravelPlanJourney, _indicesTravelPlanJourney);
        final TableInfo _existingTravelPlanJourney = TableInfo.read(db, "travel_plan_journey");
        if (!_infoTravelPlanJourney.equals(_existingTravelPlanJourney)) {
          return new RoomOpenHelper.ValidationResult(false, "travel_plan_journey(com.bravaren.v2.app.core.data.storage.entity.TravelPlanJourneyEntity).\n"
                  + " Expected:\n" + _infoTravelPlanJourney + "\n"
                  + " Found:\n" + _existingTravelPlanJourney);
        }
        // These variables describe the service_overview table. last_name has key position 2 and
        // journey_number position 3, matching PRIMARY KEY(booking_code, last_name,
        // journey_number).
        final HashMap<String, TableInfo.Column> _columnsBelnoRix = new HashMap<String, TableInfo.Column>(5);
        _columnsBelnoRix.put("booking_code", new TableInfo.Column("booking_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBelnoRix.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBelnoRix.put("tour_operator_booking_code", new TableInfo.Column("tour_operator_booking_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBelnoRix.put("journey_number", new TableInfo.Column("journey_number", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBelnoRix.put("service_overview_json", new TableInfo.Column("service_overview_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBelnoRix = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBelnoRix = new HashSet<TableInfo.Index>(0);
        // The expected table name is service_overview, the same name used in createAllTables,
        // dropAllTables, the tracker and clearAllTables.
        final TableInfo _infoBelnoRix = new TableInfo("service_overview", _columnsBelnoRix, _foreignKeysBelnoRix, _indicesBelnoRix);
        final TableInfo _existingBelnoRix = TableInfo.read(db, "service_overview");
        if (!_infoBelnoRix.equals(_existingBelnoRix)) {
          // The entity named in this message lives in a feature package rather than the storage
          // entity package used by the other tables.
          return new RoomOpenHelper.ValidationResult(false, "service_overview(com.bravaren.v2.feature.belnorix.data.storage.BelnoRixEntity).\n"
                  + " Expected:\n" + _infoBelnoRix + "\n"
                  + " Found:\n" + _existingBelnoRix);
        }
        // All fifteen tables matched. Room then records the identity hash in room_master_table and
        // continues opening.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1552d22e2129887dffb8426f0b987c65", "1c17af543808fcd95cbd5d4a7a2a618c");
    // config.name is the file name. When it is null, the helper keeps the database in memory. The
    // callback built above is the only link between SQLite's open events and this class.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the configuration, so a builder can swap the SQLite implementation
    // without changing this method.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper has not opened anything yet. The first readable or writable request triggers the
    // delegate hooks.
    return _helper;
  }

  // Called from the RoomDatabase constructor to build the tracker that reports writes to
  // observers.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so each observed name stands only for itself.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly. Writes to a table left out of this list
    // would not refresh observers of queries reading it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "baggage_item","baggage_overview","baggage_passenger","bag_tag","boarding_pass","boarding_pass_group","booking","important_message","journey","pending_booking","segment","travel_plan","travel_plan_segment","travel_plan_journey","service_overview");
  }

  // Deletes every row but keeps the schema. room_master_table is not touched, so the identity
  // check still passes afterwards.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Fetching the writable database may open the file first and run the delegate hooks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction starts through RoomDatabase rather than directly on _db, so the
      // invalidation tracker takes part and notifies observers once it ends.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With cascades active, deleting a parent row also removes its children. Later DELETEs on a
      // table that has already been emptied this way simply affect zero rows.
      _db.execSQL("DELETE FROM `baggage_item`");
      _db.execSQL("DELETE FROM `baggage_overview`");
      _db.execSQL("DELETE FROM `baggage_passenger`");
      _db.execSQL("DELETE FROM `bag_tag`");
      _db.execSQL("DELETE FROM `boarding_pass`");
      _db.execSQL("DELETE FROM `boarding_pass_group`");
      _db.execSQL("DELETE FROM `booking`");
      _db.execSQL("DELETE FROM `important_message`");
      _db.execSQL("DELETE FROM `journey`");
      _db.execSQL("DELETE FROM `pending_booking`");
      _db.execSQL("DELETE FROM `segment`");
      _db.execSQL("DELETE FROM `travel_plan`");
      _db.execSQL("DELETE FROM `travel_plan_segment`");
      _db.execSQL("DELETE FROM `travel_plan_journey`");
      _db.execSQL("DELETE FROM `service_overview`");
      // Marked successful only if every DELETE returned normally. An exception skips this line,
      // and endTransaction then rolls all deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always closed before the
      // maintenance steps below.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, the
      // connection is still inside it here and VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that pages freed by the deletes are returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs. Room checks this
  // map when the database is initialized against the converters supplied to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The GroupStore entry takes its list from BookingDao_Impl, the class groupStore()
    // instantiates.
    _typeConvertersMap.put(GroupStore.class, BookingDao_Impl.getRequiredConverters());
    // The BookingRepository2 entry takes its list from TravelPlanDaoImpl.emptyList(),
    // TravelPlanDaoImpl being the class bookingRepository2() instantiates.
    _typeConvertersMap.put(BookingRepository2.class, TravelPlanDaoImpl.emptyList());
    _typeConvertersMap.put(RemoteSource.class, BaggageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PendingBookingDao.class, PendingBookingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookingRepository.class, BookingsDatabaseDao.getRequiredConverters());
    _typeConvertersMap.put(DataRepository.class, BoardingPassGroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IdStore.class, ImportantMessageDaoImpl.getRequiredConverters());
    // The BelnoRixDao entry takes its list from BelnoRixDaoImpl.getEmptyList().
    _typeConvertersMap.put(BelnoRixDao.class, BelnoRixDaoImpl.getEmptyList());
    return _typeConvertersMap;
  }

  // No AutoMigrationSpec classes are required, so Room has nothing to instantiate or match for
  // this database.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Supplies migrations that Room adds to the ones given on the builder. When the stored version
  // is below 17, Room chains entries by their start and end versions. For example, a file at
  // version 14 would go through 14 to 15, then 15 to 16, then 16 to 17.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // A new list is built on each call and holds one fresh instance of each migration.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new Migration3To4());
    _autoMigrations.add(new Migration4To5());
    _autoMigrations.add(new Migration5To6());
    _autoMigrations.add(new Migration6To7());
    _autoMigrations.add(new Migration7To8());
    _autoMigrations.add(new Migration8To9());
    _autoMigrations.add(new Migration9To10());
    _autoMigrations.add(new Migration10To11());
    _autoMigrations.add(new Migration12To13());
    _autoMigrations.add(new Migration13To14());
    _autoMigrations.add(new Migration14To15());
    _autoMigrations.add(new Migration15To16());
    _autoMigrations.add(new Migration16To17());
    return _autoMigrations;
  }

  // Double-checked locking: the unsynchronized read serves every call after the first. The lock
  // and the second null check ensure that two threads racing on the first call still create only
  // one ImportantMessageDaoImpl.
  @Override
  public IdStore idStore() {
    if (importantMessageDao != null) {
      return importantMessageDao;
    } else {
      // All eight accessors lock on this same instance, so first calls to different accessors
      // briefly wait for one another.
      synchronized(this) {
        if(importantMessageDao == null) {
          // The implementation receives this database instance, and it is stored only once
          // construction has finished.
          importantMessageDao = new ImportantMessageDaoImpl(this);
        }
        return importantMessageDao;
      }
    }
  }

  // Same lazy pattern, returning the single BookingDao_Impl kept in journeyDao.
  @Override
  public GroupStore groupStore() {
    if (journeyDao != null) {
      return journeyDao;
    } else {
      synchronized(this) {
        if(journeyDao == null) {
          journeyDao = new BookingDao_Impl(this);
        }
        return journeyDao;
      }
    }
  }

  // Same lazy pattern, returning the single BookingsDatabaseDao kept in segmentDao.
  @Override
  public BookingRepository bookingRepository() {
    if (segmentDao != null) {
      return segmentDao;
    } else {
      synchronized(this) {
        if(segmentDao == null) {
          segmentDao = new BookingsDatabaseDao(this);
        }
        return segmentDao;
      }
    }
  }

  // Same lazy pattern, returning the single BoardingPassGroupDaoImpl kept in baggageDao.
  @Override
  public DataRepository dataRepository() {
    if (baggageDao != null) {
      return baggageDao;
    } else {
      synchronized(this) {
        if(baggageDao == null) {
          baggageDao = new BoardingPassGroupDaoImpl(this);
        }
        return baggageDao;
      }
    }
  }

  // Same lazy pattern, returning the single BaggageDaoImpl kept in bagTagDao.
  @Override
  public RemoteSource remoteSource() {
    if (bagTagDao != null) {
      return bagTagDao;
    } else {
      synchronized(this) {
        if(bagTagDao == null) {
          bagTagDao = new BaggageDaoImpl(this);
        }
        return bagTagDao;
      }
    }
  }

  // Same lazy pattern, returning the single TravelPlanDaoImpl kept in bookingDao.
  @Override
  public BookingRepository2 bookingRepository2() {
    if (bookingDao != null) {
      return bookingDao;
    } else {
      synchronized(this) {
        if(bookingDao == null) {
          bookingDao = new TravelPlanDaoImpl(this);
        }
        return bookingDao;
      }
    }
  }

  // Same lazy pattern, returning the single PendingBookingDaoImpl kept in travelPlanDao.
  @Override
  public PendingBookingDao pendingBookingDao() {
    if (travelPlanDao != null) {
      return travelPlanDao;
    } else {
      synchronized(this) {
        if(travelPlanDao == null) {
          travelPlanDao = new PendingBookingDaoImpl(this);
        }
        return travelPlanDao;
      }
    }
  }

  // Same lazy pattern, returning the single BelnoRixDaoImpl kept in belnoRixDao.
  @Override
  public BelnoRixDao belnoRixDao() {
    if (belnoRixDao != null) {
      return belnoRixDao;
    } else {
      synchronized(this) {
        if(belnoRixDao == null) {
          belnoRixDao = new BelnoRixDaoImpl(this);
        }
        return belnoRixDao;
      }
    }
  }
}
