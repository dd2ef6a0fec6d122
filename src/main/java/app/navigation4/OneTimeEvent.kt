/*
 * Pairs a Parcelable payload with a handled flag, so that runOnce passes the payload to its block
 * at most once per instance and both survive parceling. Equality and hash combine payload and
 * flag, so the same payload compares unequal once it has been handled.
 */
package app.navigation4

import android.os.Parcel
import android.os.Parcelable

class OneTimeEvent(
    val data: Parcelable,
    private var handled: Boolean = false
) : Parcelable {

    val isHandled: Boolean get() = handled

    fun runOnce(block: (Parcelable) -> Unit) {
        if (!isHandled) {
            // The flag is marked before delivery, so a throwing or reentrant block cannot deliver
            // the payload twice.
            handled = true
            block(data)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneTimeEvent) return false
        if (data != other.data) return false
        if (handled != other.handled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + handled.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The payload is written before the flag, and createFromParcel must read them in that same
        // order.
        dest.writeParcelable(data, flags)
        dest.writeInt(if (handled) 1 else 0)
    }

    override fun toString(): String {
        return "OneTimeEvent(data=$data, handled=$handled)"
    }

    companion object CREATOR : Parcelable.Creator<OneTimeEvent> {

        override fun createFromParcel(parcel: Parcel): OneTimeEvent {
            // The payload is loaded with this class's loader, and the !! throws if it comes back
            // null.
            return OneTimeEvent(
                data = parcel.readParcelable(OneTimeEvent::class.java.classLoader)!!,
                handled = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<OneTimeEvent?> = Array(size) { null }
    }
}
