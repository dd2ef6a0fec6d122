/*
 * Prepares the page a web view should load and logs the user in first when needed. Construction
 * picks one path: booking data refreshes the session by contact details, a remembered user is
 * logged in, and anyone else gets the page at once. The login paths post Reset, run the request in
 * viewModelScope, move returned cookies into the AEM store on success, then post DisplayPage for
 * the URL, flagged if the request failed.
 */
package app.destination.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.auth.UserSession
import app.booking.search.FlightSearchTracker
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import com.bravaren.v2.app.core.domain.model.BookingData
import com.renrilor.android.network.CookieStoreManager
import kotlinx.coroutines.launch
import logging.Logger2
import app.login.LoginRepository

class WebViewModel(
    accountRepository: UserSession,
    data: BookingData?,
    private val urlToLoad: String,
    private val loginRepository: LoginRepository,
    private val logger: Logger2,
    private val trackingService: AnalyticsTracker,
    private val trackFunnel: Boolean = false
) : WebViewModelBase() {

    private val stateLiveData: MutableLiveData<EwWebViewState> = MutableLiveData()

    /**
     * Runs at construction, so the login request starts as soon as the factory creates the model.
     */
    init {
        if (data != null) {
            refreshFromBooking(data)
        } else {
            startSession(accountRepository)
        }
    }

    /**
     * Logs in with booking identifiers; the cookie store switch happens here, before the caller
     * posts DisplayPage.
     */
    private suspend fun refreshSession(
        recordLocator: String,
        lastName: String,
        tourOperatorBookingCode: String?
    ): Result2<*, Any?> {
        val loginResult = loginRepository.updateContactDetails(
            recordLocator,
            lastName,
            tourOperatorBookingCode
        )
        if (loginResult is Success) {
            CookieStoreManager.getInstance().switchStore(CookieStoreManager.CookieStoreType.AEM, loginResult.value.cookies)
        } else {
            logger.error(
                "Failure refreshing session before loading URL $urlToLoad",
                WebViewModel::class.java.name
            )
        }
        return loginResult
    }

    private fun refreshFromBooking(bookingData: BookingData) {
        postReset()
        viewModelScope.launch {
            val result = refreshSession(
                bookingData.recordLocator,
                bookingData.lastName,
                bookingData.tourOperatorBookingCode
            )
            // For example, a Failure result posts DisplayPage(urlToLoad, true); any other result
            // posts it with false.
            postLoginResult(result is Failure<*>)
        }
    }

    private suspend fun loginAndTrack(): Result2<*, Any?> {
        val loginResult = loginRepository.loginToAem()
        if (loginResult is Success) {
            CookieStoreManager.getInstance().switchStore(CookieStoreManager.CookieStoreType.AEM, loginResult.value.cookies)
            // Funnel tracking fires only on success and only when trackFunnel is set, which
            // defaults to false.
            if (trackFunnel) {
                trackingService.trackActionWith(
                    FlightSearchTracker(),
                    FlightSearchTracker.FlightSearchAction.FUNNEL_LOGIN_SUCCESS
                )
            }
        } else {
            logger.error(
                "Failure refreshing session before loading URL $urlToLoad",
                WebViewModel::class.java.name
            )
        }
        return loginResult
    }

    private fun startSession(accountRepository: UserSession) {
        if (accountRepository.isRemembered) {
            postReset()
            viewModelScope.launch {
                val result = loginAndTrack()
                postLoginResult(result is Failure<*>)
            }
        } else {
            // No remembered user means no login request and no Reset; the page is shown directly
            // without a failure flag.
            postLoginResult(false)
        }
    }

    override val state: LiveData<EwWebViewState>
        get() = stateLiveData

    private fun postLoginResult(showLoginFailure: Boolean) {
        stateLiveData.postValue(
            EwWebViewState.DisplayPage(
                urlToLoad, showLoginFailure
            )
        )
    }


    /**
     * postValue hands the value to the main thread, so if DisplayPage is posted before that
     * happens, observers may only see DisplayPage.
     */
    private fun postReset() {
        stateLiveData.postValue(EwWebViewState.Reset)
    }

}
