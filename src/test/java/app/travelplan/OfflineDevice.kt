package app.travelplan

import android.net.ConnectivityManager
import android.os.Looper
import app.auth.token.SourceStore
import app.booking.removal.BookingRepository
import app.mytrips.MyTripsApi
import app.network.AuthRetryHandler
import app.network.MyTripsService
import com.bravaren.v2.app.core.network.NetworkCallHandler
import java.lang.reflect.Type
import java.net.ServerSocket
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * A device without network: the app's network monitor hears the network lost, and the app's MyTrips
 * API (its own repository and call handler) reaches no server, as a request off line fails.
 */
internal fun offlineMyTripsApi(): MyTripsApi {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
    shadowOf(Looper.getMainLooper()).idle()
    val closedPort = ServerSocket(0).use { it.localPort }
    // No request gets through, so no body is ever written or read.
    val noBodies = object : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, Any?> { null }
        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit) =
            Converter<Any?, RequestBody> { "{}".toRequestBody() }
    }
    val service = Retrofit.Builder().baseUrl("http://127.0.0.1:$closedPort/").addConverterFactory(noBodies).build()
        .create(MyTripsService::class.java)
    return BookingRepository(service, NetworkCallHandler.create(), AuthRetryHandler(), SourceStore())
}
