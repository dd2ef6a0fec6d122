/*
 * Wraps a flag so that a block runs at most once per instance, and carries the flag through a
 * Parcel so that a restored copy remembers whether it already ran. Equality and hash depend only
 * on the flag. The companion is also the Parcelable creator and exposes one shared instance that
 * is already handled.
 */
package app.navigation4

import android.os.Parcel
import android.os.Parcelable

class OneTimeAction(
    private var handled: Boolean = false
) : Parcelable {

    fun runOnce(block: () -> Unit) {
        if (!handled) {
            // The flag is set before the block runs, so a throwing block or a nested call still
            // counts as handled.
            handled = true
            block()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneTimeAction) return false
        return handled == other.handled
    }

    override fun hashCode(): Int {
        return handled.hashCode()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (handled) 1 else 0)
    }

    override fun toString(): String {
        return "OneTimeAction(handled=$handled)"
    }

    companion object CREATOR : Parcelable.Creator<OneTimeAction> {
        // Shared instance that is already marked as handled
        private val HANDLED = OneTimeAction(true)

        override fun createFromParcel(parcel: Parcel) =
            OneTimeAction(parcel.readInt() != 0)

        override fun newArray(size: Int) = Array<OneTimeAction?>(size) { null }

        val handled get() = HANDLED

        /**
         * The same shared handled instance, under the names the screen states read it by.
         */
        val handledInstance: OneTimeAction
            @JvmName("handledInstance") get() = HANDLED

        @JvmStatic
        fun getHandledInstance(): OneTimeAction = HANDLED
    }
}
