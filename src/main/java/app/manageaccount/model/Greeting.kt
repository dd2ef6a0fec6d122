/*
 * A parcelable greeting that always carries a day part; the logged-in variant also carries a first
 * name.
 */
package app.manageaccount.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Greeting : Parcelable {

    abstract val timeOfDay: DayPart

    @Parcelize
    data class Anonymous(override val timeOfDay: DayPart) : Greeting()

    @Parcelize
    data class LoggedIn(
        val firstName: String,
        override val timeOfDay: DayPart
    ) : Greeting()

}
