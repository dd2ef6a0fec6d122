/*
 * Sends the push token, together with this device's ANDROID_ID, to the push registration call. The
 * outcome reaches the given listener asynchronously.
 */
package app.auth2.network

import android.provider.Settings
import com.renrilor.android.Renrilor
import com.renrilor.android.network.Api
import com.renrilor.android.network.ApiCallback
import retrofit2.Callback

/**
 * Registers the push token of this device through the push registration endpoint.
 */
class InstanceIdNetworkApi {

    @Suppress("UNCHECKED_CAST")
    fun registerToken(token: String?, listener: ApiCallback.CallbackListener) {
        val deviceId = Settings.Secure.getString(Renrilor.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // The cast adapts ApiCallback to the Callback<Void> this call expects. enqueue returns at
        // once, and the listener hears the result later.
        Api.getFlightService().registerPushDevice(token, deviceId).enqueue(ApiCallback(listener) as Callback<Void>)
    }
}
