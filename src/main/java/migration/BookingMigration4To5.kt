package migration

import androidx.room.DeleteColumn
import androidx.room.migration.AutoMigrationSpec

/**
 * Schema 4 to 5 drops tour_operator_booking_code from boarding_pass_group; the other changes of
 * that step need no spec.
 */
@DeleteColumn(tableName = "boarding_pass_group", columnName = "tour_operator_booking_code")
class BookingMigration4To5 : AutoMigrationSpec
