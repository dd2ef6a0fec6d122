/*
 * Room database for booking, boarding pass, baggage and travel plan data. Room generates the
 * concrete class and each DAO accessor. Schema changes go through a version bump plus a migration
 * entry.
 */
package com.bravaren.v2.app.core.data.storage

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.boardingpass.dao.DataRepository
import app.boardingpass.dao.BookingRepository
import app.boardingpass.dao.BookingRepository2
import app.boardingpass.dao.GroupStore
import app.boardingpass.dao.IdStore
import app.boardingpass.dao.PendingBookingDao
import app.boardingpass.dao.RemoteSource
import app.booking.BelnoRixDao
import app.booking.BelnoRixEntity
import app.booking.model.BagTagEntity
import app.booking.model.BaggageItemEntity
import app.booking.model.BaggageOverviewEntity
import app.booking.model.BaggagePassengerEntity
import app.booking.model.BoardingPass
import app.booking.model.BoardingPassGroup
import app.booking.model.Booking
import app.booking.model.BookingEntity
import app.booking.model.ImportantMessage2
import app.booking.model.JourneyEntity
import app.booking.model.SegmentEntity
import app.booking.model.TravelPlanEntity
import app.booking.model.TravelPlanJourneyEntity
import app.booking.model.TravelPlanSegmentEntity
import app.bookings.BoardingPassMigration
import migration.BookingMigration4To5
import converter.BookingTypeConverter
import converter.LocalDateTimeConverter
import converter.OffsetDateTimeConverter

/**
 * Auto migrations compare exported schemas of both versions, so exportSchema must stay true. Each
 * entry steps one version. Entries with a spec use that class for changes Room can't infer alone,
 * such as renamed or deleted columns or tables. Changing any listed entity means raising the
 * version and adding a matching step.
 */
@Database(
    entities = [
        BaggageItemEntity::class,
        BaggageOverviewEntity::class,
        BaggagePassengerEntity::class,
        BagTagEntity::class,
        BoardingPass::class,
        BoardingPassGroup::class,
        BookingEntity::class,
        ImportantMessage2::class,
        JourneyEntity::class,
        Booking::class,
        SegmentEntity::class,
        TravelPlanEntity::class,
        TravelPlanSegmentEntity::class,
        TravelPlanJourneyEntity::class,
        BelnoRixEntity::class
    ],
    version = 17,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5, spec = BookingMigration4To5::class),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10, spec = BoardingPassMigration::class),
        AutoMigration(from = 10, to = 11),
        AutoMigration(from = 12, to = 13),
        AutoMigration(from = 13, to = 14),
        AutoMigration(from = 14, to = 15),
        AutoMigration(from = 15, to = 16),
        AutoMigration(from = 16, to = 17)
    ]
)
/**
 * These converters apply to every entity and DAO here, so date-time and booking type fields can be
 * stored as column values.
 */
@TypeConverters(LocalDateTimeConverter::class, BookingTypeConverter::class, OffsetDateTimeConverter::class)
abstract class BookingsDatabase : RoomDatabase() {
    /**
     * Each accessor returns a DAO whose implementation Room generates against this database
     * instance.
     */
    abstract fun remoteSource(): RemoteSource
    abstract fun dataRepository(): DataRepository
    abstract fun groupStore(): GroupStore
    abstract fun bookingRepository(): BookingRepository
    abstract fun idStore(): IdStore
    abstract fun pendingBookingDao(): PendingBookingDao
    abstract fun belnoRixDao(): BelnoRixDao
    abstract fun bookingRepository2(): BookingRepository2
}
