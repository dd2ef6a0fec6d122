/*
 * Journey is an immutable record of one journey: departure and destination names with their codes,
 * departure and arrival times, check-in state, journey state, an optional confirmation id and a
 * journey number. Check-in state is a sealed Parcelable hierarchy. Its four singleton objects each
 * write one int marker and read it back. NotYetOpen writes its two nullable times as Serializable
 * values, and its creator reads them back in the same order. Journey itself does not implement
 * Parcelable, so only its CheckInStatus can be put into a Parcel on its own.
 */
package app.booking3

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import java.time.OffsetDateTime

data class Journey(val departureAirportName: String,
		val departureAirportTlc: String,
		val finalDestinationName: String,
		val finalAirportTlc: String,
		private val areLanleLorAvailable: Boolean,
		val departureTime: LocalDateTime,
		private val arrivalTime: LocalDateTime,
		val checkInStatus: CheckInStatus,
		val journeyStatus: JourneyStatus,
		private val confirmationId: String?,
		val journeyNumber: Int) {

	/**
	 * Read-only accessor for the private flag; outside code reaches the flag only through this
	 * property.
	 */
	val isAreLanleLorAvailable: Boolean
		get() = this.areLanleLorAvailable

	/**
	 * Sealed, so every subtype is listed here and a when over CheckInStatus can be exhaustive
	 * without an else branch.
	 */
	sealed class CheckInStatus: Parcelable {

		object Available : CheckInStatus() {

			override fun describeContents(): Int {
				return 0
			}

			override fun writeToParcel(out: Parcel, flags: Int) {
				// The int carries no data; createFromParcel reads and drops it so the parcel read
				// position stays matched to what was written.
				out.writeInt(1)
			}

			@JvmField
			val CREATOR = object : Parcelable.Creator<Available> {

				override fun createFromParcel(parcel: Parcel): Available? {
					// The marker is ignored and the existing singleton is returned, so identity
					// checks against Available still hold after unparceling.
					parcel.readInt()
					return Available
				}

				override fun newArray(size: Int): Array<Available?> {
					return arrayOfNulls(size)
				}
			}
		}

		object Closed : CheckInStatus() {

			override fun describeContents(): Int {
				return 0
			}

			override fun writeToParcel(out: Parcel, flags: Int) {
				out.writeInt(1)
			}

			@JvmField
			val CREATOR = object : Parcelable.Creator<Closed> {

				override fun createFromParcel(parcel: Parcel): Closed? {
					parcel.readInt()
					return Closed
				}

				override fun newArray(size: Int): Array<Closed?> {
					return arrayOfNulls(size)
				}
			}
		}

		object Complete : CheckInStatus() {

			override fun describeContents(): Int {
				return 0
			}

			override fun writeToParcel(out: Parcel, flags: Int) {
				out.writeInt(1)
			}

			@JvmField
			val CREATOR = object : Parcelable.Creator<Complete> {

				override fun createFromParcel(parcel: Parcel): Complete? {
					parcel.readInt()
					return Complete
				}

				override fun newArray(size: Int): Array<Complete?> {
					return arrayOfNulls(size)
				}
			}
		}

		/**
		 * Both opening times are optional and nullable, and data class equality compares both of
		 * them.
		 */
		data class NotYetOpen(private val checkInOpenLocalTime: LocalDateTime?, val checkInOpenTimezonedTime: OffsetDateTime?) : CheckInStatus() {

			override fun describeContents(): Int {
				return 0
			}

			override fun writeToParcel(out: Parcel, flags: Int) {
				// Write order must match createFromParcel, local time first and then offset time;
				// a null value round-trips as null.
				out.writeSerializable(checkInOpenLocalTime)
				out.writeSerializable(checkInOpenTimezonedTime)
			}



			companion object {

				@JvmField
				val CREATOR = object : Parcelable.Creator<NotYetOpen> {

					override fun createFromParcel(parcel: Parcel): NotYetOpen? {
						// Kotlin evaluates arguments left to right, so the first readSerializable
						// fills checkInOpenLocalTime and the second fills
						// checkInOpenTimezonedTime.
						return NotYetOpen(parcel.readSerializable() as LocalDateTime?, parcel.readSerializable() as OffsetDateTime?)
					}

					override fun newArray(size: Int): Array<NotYetOpen?> {
						return arrayOfNulls(size)
					}
				}
			}
		}

		object Unavailable : CheckInStatus() {

			override fun describeContents(): Int {
				return 0
			}

			override fun writeToParcel(out: Parcel, flags: Int) {
				out.writeInt(1)
			}

			@JvmField
			val CREATOR = object : Parcelable.Creator<Unavailable> {

				override fun createFromParcel(parcel: Parcel): Unavailable? {
					parcel.readInt()
					return Unavailable
				}

				override fun newArray(size: Int): Array<Unavailable?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	enum class JourneyStatus {
		DEFAULT,
		IRREG,
		ALL_PASSENGERS_CHECKED_IN,
		CLOSED
	}
}
