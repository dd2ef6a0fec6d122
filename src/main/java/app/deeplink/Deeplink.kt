package app.deeplink

import android.net.Uri
import android.os.Parcelable
import app.core.id.DateFormatHelper
import kotlinx.parcelize.Parcelize
import java.net.URI
import java.time.LocalDate

sealed class Deeplink : Parcelable {
    @Parcelize
    data class UnsupportedDeeplink(val value: String) : Deeplink()

    sealed class AppDeeplink : Deeplink() {
        sealed class ExternalDeeplink : AppDeeplink() {
            @Parcelize
            object AppStoreDeeplink : ExternalDeeplink()

            @Parcelize
            data class UniversalDeeplink(val uri: URI) : ExternalDeeplink()
        }

        sealed class ScreenDeeplink : AppDeeplink() {
            abstract fun toUri(): Uri

            @Parcelize
            data class DestinationDetailsDeeplink(val destinationTlc: String) : ScreenDeeplink() {
                override fun toUri(): Uri =
                    Uri.parse("exampleapp://${Screen.DESTINATION_DETAILS.path}?dest=$destinationTlc")
            }

            @Parcelize
            object DestinationListDeeplink : ScreenDeeplink() {
                override fun toUri(): Uri = Uri.parse("exampleapp://${Screen.DESTINATION_LIST.path}")
            }

            @Parcelize
            data class FlightSearchDeeplink(
                val originTlc: String?,
                val destinationTlc: String?,
                val fromDate: LocalDate?,
                val toDate: LocalDate?,
                val view: SearchView,
            ) : ScreenDeeplink() {
                override fun toUri(): Uri {
                    val dateFormatHelper = DateFormatHelper()
                    return Uri.parse("exampleapp://${Screen.FLIGHT_SEARCH.path}")
                        .buildUpon()
                        .run {
                            originTlc?.let {
                                appendQueryParameter("origin", it)
                            }
                            destinationTlc?.let {
                                appendQueryParameter("destination", it)
                            }
                            fromDate?.let { fromDate ->
                                appendQueryParameter("fromdate", dateFormatHelper.formatIsoDate(fromDate))
                            }
                            toDate?.let { toDate ->
                                appendQueryParameter("todate", dateFormatHelper.formatIsoDate(toDate))
                            }
                            // This must stay the last call, because run returns this builder and
                            // build() then needs it.
                            appendQueryParameter("view", view.queryValue)
                        }
                        .build()
                }
            }
        }
    }
}
