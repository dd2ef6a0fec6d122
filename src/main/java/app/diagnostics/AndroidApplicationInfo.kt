/*
 * Data holder for app and device identity plus Crashlytics process details; @Keep stops code
 * shrinking from removing or renaming it.
 */
package app.diagnostics

import androidx.annotation.Keep
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails as CurrentProcessDetails

@Keep
data class AndroidApplicationInfo(
    val packageName :String,
    val versionName: String,
    val appBuildVersion :String,
    val deviceManufacturer : String,
    val currentProcessDetails : CurrentProcessDetails,
    val appProcessDetails : List<CurrentProcessDetails>
)
