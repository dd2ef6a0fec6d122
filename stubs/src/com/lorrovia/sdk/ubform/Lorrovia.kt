// Stand-in for the feedback-form SDK's entry point (the SDK is served by no registry). It shows a
// plain feedback form (a rating of one to five stars and a comment) in a fragment and takes the
// submission itself: a sent form is written to the log and announced on sharedFlowClosingForm. There are no campaigns: events and custom variables are only kept and
// logged.
package com.lorrovia.sdk.ubform

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import app.http.HttpClient
import app.parcel.SeatPosition
import callbacks.MenuAction
import com.lorrovia.sdk.ubform.sdk.form.FeedbackFormFragment
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import form.Form
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object Lorrovia {
    private val closingForm = MutableSharedFlow<FormClosingData>(extraBufferCapacity = 8)

    /**
     * Emits once for each form the user closes by sending it.
     */
    val sharedFlowClosingForm: SharedFlow<FormClosingData> = closingForm.asSharedFlow()

    private val mainHandler = Handler(Looper.getMainLooper())
    private var appId: String? = null
    private var httpClient: HttpClient? = null
    private var debugEnabled = false
    private var fragmentManager: FragmentManager? = null
    private val preloadedForms = mutableSetOf<String>()
    private val customVariables = mutableMapOf<String, Any?>()

    /**
     * The theme forms are drawn with; null until the app sets one.
     */
    internal var theme: LorroviaTheme? = null
        private set

    private val isInitialized: Boolean
        get() = appId != null

    fun initialize(context: Context, appId: String, httpClient: HttpClient) {
        this.appId = appId
        this.httpClient = httpClient
        log("initialized for app $appId in ${context.packageName}")
    }

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    fun setTheme(theme: LorroviaTheme) {
        this.theme = theme
    }

    fun updateFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun preloadFeedbackForms(formIds: List<String>) {
        preloadedForms.addAll(formIds)
        log("preloaded forms $formIds")
    }

    fun setCustomVariables(variables: Map<String, Any?>) {
        customVariables.clear()
        customVariables.putAll(variables)
    }

    /**
     * No campaign is bound to any event, so an event shows nothing.
     */
    fun sendEvent(context: Context, event: String) {
        log("event $event: no campaign")
    }

    /**
     * Hands the form to the callback on the main thread after the current call has returned, as
     * a form loaded from the network would arrive; before initialize the load fails.
     */
    fun loadFeedbackForm(formId: String, callback: MenuAction) {
        mainHandler.post {
            if (!isInitialized) {
                Logger.logError("Form $formId requested before initialize")
                callback.onLoadFailed()
            } else {
                val fragment = FeedbackFormFragment.newInstance(formId)
                callback.onFormReady(Form(formId, fragment))
                callback.onTextChanged(FeedbackFormFragment.SEND_TEXT)
            }
        }
    }

    /**
     * Called by the form when the user sends it.
     */
    internal fun submit(formId: String, rating: Int, comment: String) {
        Logger.logInfo("Feedback sent for form $formId: rating $rating, comment \"$comment\"")
        closingForm.tryEmit(FormClosingData(formId, SeatPosition(rating, -1, true)))
    }

    private fun log(message: String) {
        if (debugEnabled) {
            Logger.logInfo(message)
        }
    }
}
