/*
 * Runs the self-service flow for a disrupted trip: it finds the booking's segments, loads the
 * journey, fetches alternative options and confirms the chosen one. Segments come from
 * FlightSyncRepository, and options and confirmations come from IrregSelfServiceClient. All flow
 * state lives in MemoryCache: the selected index, option lists per segment, option status,
 * selected option, confirmation id and cached choice. The facade itself holds only its
 * collaborators. The usual order is bookFlight to load the journey, searchFlights to fetch or
 * replay options, setListener to confirm the option the cache reports as selected, and
 * getFlightDetails to read it back.
 */
package app.auth2

import com.renrilor.android.models.SegmentModel
import com.renrilor.android.models.request.IrregSelfServiceConfirmationRequestModel
import com.renrilor.android.models.request.SelfServiceBookingRequestModel
import com.renrilor.android.models.request.SelfServiceOptionsRequestModel
import com.renrilor.android.models.response.SelfServiceConfirmationResponseModel
import com.renrilor.android.models.response.SelfServiceOptionsResponseModel
import com.renrilor.android.network.ApiCallback
import booking.selfservice.SelfServiceMapper
import logging.LoggerFactory
import logging.Logger2 as LoggerInterface
import app.auth.FlightService
import app.auth.RegistrationApi
import app.selfservice.VoucherCancelOption as Cancel2VoucherOptionModel
import app.selfservice.FlightAction
import app.selfservice.Itinerary
import app.selfservice.Leg
import app.selfservice.Token
import app.selfservice.TrainAction as TrainOptionModel
import app.selfservice.TrainV2Option as TrainV2OptionModel
import app.selfservice.TripAction
import t2.ConfirmationError
import t2.OptionStatus
import t2.OptionsError
import y2.MemoryCache
import z2.IrregSelfServiceClient

/**
 * Implements FlightService by delegating to its collaborators. Outcomes reach callers through the
 * passed listener or callback, except in getFlightDetails and listFlights, which return their
 * results.
 */
class IrregSelfServiceFacade(
    private val memCache: MemoryCache,
    private val myTripsFlightsUpdateFacade: FlightSyncRepository,
    private val irregSelfServiceApi: IrregSelfServiceClient,
    private val loggerInterface: LoggerInterface
) : FlightService {

    /**
     * Only stores the index in the cache; no code in this class reads it back.
     */
    override fun setSelectedIndex(selectedIndex: Int) {
        memCache.setSelectedIndex(selectedIndex)
    }

    /**
     * Request options.
     *
     * Gets the SegmentModel matching the given confirmation id, then delivers its cached options
     * or uses it to requestSelfServiceOptions.
     */
    override fun searchFlights(
        recordLocator: String?,
        lastname: String?,
        confirmationId: String?,
        loadedListener: FlightService.SearchListener
    ) {
        // The loop keeps the last segment whose confirmation id equals the argument, so with
        // duplicates the later one wins. A null argument never matches, because null ids are
        // skipped and a non-null id differs from null, so it ends in
        // onFailure(OPTIONS_SERVER_ERROR).
        var assoc: SegmentModel? = null
        val models = myTripsFlightsUpdateFacade.findSegments(recordLocator, lastname, confirmationId)

        for (model in models) {
            val matchingConfirmationId = model.confirmationId
            if (matchingConfirmationId == null || matchingConfirmationId != confirmationId) {
                continue
            }
            assoc = model
        }

        if (assoc != null) {
            val options = memCache.getOptions(assoc)
            // Cached options are replayed only when present, non-empty and the stored status is
            // not ONGOING, so an ONGOING status always sends a fresh request. Example: status
            // FOUND_FLIGHT_ALTERNATIVE with two cached options gives onResults then onFinish
            // without a network call.
            if (options != null && options.isNotEmpty() && memCache.getOptionStatus() != OptionStatus.ONGOING) {
                loadedListener.onResults(options)

                // The replay mirrors the final callbacks of requestSelfServiceOptions:
                // NO_FLIGHT_ALTERNATIVE ends with onCancel, and any other non-ONGOING status ends
                // with onFinish.
                if (memCache.getOptionStatus() == OptionStatus.NO_FLIGHT_ALTERNATIVE) {
                    loadedListener.onCancel()
                } else {
                    loadedListener.onFinish()
                }
                return
            }
            requestSelfServiceOptions(loadedListener, assoc)
        } else {
            // No matching segment is reported with the same error code used when the options
            // request itself fails.
            loadedListener.onFailure(OptionsError.OPTIONS_SERVER_ERROR)
        }
    }

    /**
     * Confirms the option the cache reports as selected and reports the outcome to the listener:
     * onLoading on success, or onResult with a ConfirmationError otherwise.
     */
    override fun setListener(listener: FlightService.FlightListener) {
        val request = IrregSelfServiceConfirmationRequestModel()
        val action = memCache.getSelectedOption()
        // Without a selected option no request is sent.
        if (action == null) {
            listener.onResult(ConfirmationError.UNKNOWN_CONFIRMATION_ERROR)
            return
        }
        request.confirmationId = action.code
        // The type is sent as its numeric code from toTypeCode, so TRAIN_V2 becomes 7. The
        // response's type is compared against the same codes below.
        request.type = action.type.toTypeCode()
        irregSelfServiceApi.confirmOption(request, object : ApiCallback.CallbackListener {
            override fun onError(code: Int, message: String) {
                // Code 1000 is logged at debug level and every other code at error level. Both
                // reach the listener as CONFIRMATION_SERVER_ERROR.
                if (code == 1000) {
                    loggerInterface.logDebug(
                        -1,
                        null,
                        "IrregSelfServiceFacade confirmOption: message=" + message + " code=" + code,
                        IrregSelfServiceFacade::class.java.name
                    )
                } else {
                    loggerInterface.logError(
                        -1,
                        null,
                        "IrregSelfServiceFacade confirmOption: message=" + message + " code=" + code,
                        IrregSelfServiceFacade::class.java.name
                    )
                }
                listener.onResult(ConfirmationError.CONFIRMATION_SERVER_ERROR)
            }

            override fun onSuccess(response: Any?) {
                handleResponse(response as SelfServiceConfirmationResponseModel?)
            }

            private fun handleResponse(response: SelfServiceConfirmationResponseModel?) {
                if (response != null) {
                    // response.data.error selects the outcome: 0 is success, 2 to 5 map to
                    // specific confirmation failures, and -1 or any other value maps to
                    // UNKNOWN_CONFIRMATION_ERROR.
                    when (response.data.error) {
                        -1 -> {
                            listener.onResult(ConfirmationError.UNKNOWN_CONFIRMATION_ERROR)
                            return
                        }

                        0 -> {
                            // OK
                            val cancel = memCache.getSelectedOption()
                            if (cancel != null) {
                                // Setting cancelled marks the option as confirmed;
                                // getFlightDetails later picks the first cached option with this
                                // flag when nothing is selected. The flag is set before the type
                                // checks, so it stays set even if the voucher check below ends the
                                // flow.
                                cancel.cancelled = true
                            }
                            // Type 2 (TRAIN) writes the mapped voucher passengers and the voucher
                            // PDF from the response onto the selected option, which is cast to
                            // TrainOptionModel here.
                            if (response.type == 2) {
                                val train = memCache.getSelectedOption() as TrainOptionModel
                                train.passengers = SelfServiceMapper.mapVouchers(
                                    response.data.vouchers
                                )
                                train.carrier = SelfServiceMapper.findVoucherPdf(
                                    response.data.vouchers
                                )
                                // Any voucher passenger missing nationality, first name or last
                                // name ends with VOUCHER_CONFIRM_FAILED, and onLoading is not
                                // called.
                                for (voucher in train.passengers) {
                                    if (voucher.nationality == null || voucher.firstName == null || voucher.lastName == null) {
                                        listener.onResult(ConfirmationError.VOUCHER_CONFIRM_FAILED)
                                        return
                                    }
                                }
                            }
                            if (response.type == 7) {
                                // Type 7 (TRAIN_V2) writes the mapped passengers onto the option
                                // and takes its booking reference from the response's external
                                // URL.
                                val trainV2 = cancel as TrainV2OptionModel
                                trainV2.passengers = SelfServiceMapper.mapPassengers(response.data.passengers)
                                trainV2.bookingReference = response.data.externalUrl
                            }
                            if (response.type == 6) {
                                val ew2vcOption = cancel as Cancel2VoucherOptionModel
                                // An existing recipient email is kept. The response's one is stored
                                // only when it is empty.
                                if (ew2vcOption.recipientEmailAddress.isEmpty()) {
                                    ew2vcOption.recipientEmailAddress = response.data.recipientEmailAddress
                                }
                            }
                            if (response != null && response.data != null) {
                                // Next steps are mapped only when the response has them and an
                                // option is selected. Every option receives them as history, and
                                // flight and train options also take fields derived from them.
                                if (response.data
                                        .nextSteps != null && cancel != null
                                ) {
                                    cancel.history = SelfServiceMapper.mapNextSteps(
                                        response.type, response.data.nextSteps
                                    )
                                    // A FlightAction gets the check-in URL as confirmation, the
                                    // record locator as label and the operating carriers as
                                    // segments, all read from the next steps.
                                    if (cancel is FlightAction) {
                                        cancel.confirmation =
                                            SelfServiceMapper.findCheckInUrl(response.data.nextSteps)
                                        cancel.label = SelfServiceMapper.findRecordLocator(
                                            response.data.nextSteps
                                        )
                                        cancel.segments = SelfServiceMapper.findOperatingCarriers(
                                            response.data.nextSteps
                                        )
                                    } else {
                                        if (cancel is TrainOptionModel) {
                                            // A train option stores the check-in URL from the next
                                            // steps as its trainNumber.
                                            cancel.trainNumber = SelfServiceMapper.findCheckInUrl(
                                                response.data.nextSteps
                                            )
                                        }
                                    }
                                }
                            }
                            // onLoading is the success signal, sent only after all cache updates
                            // above, so a listener that reads the cache at that point sees the
                            // confirmed option.
                            listener.onLoading()
                            return
                        }

                        2 -> {
                            // voucher confirmation failed
                            listener.onResult(ConfirmationError.VOUCHER_CONFIRM_FAILED)
                            return
                        }

                        3 -> {
                            listener.onResult(ConfirmationError.FLIGHT_CONFIRM_FAILED)
                            return
                        }

                        4 -> {
                            // refund failed
                            listener.onResult(ConfirmationError.REFUND_CONFIRM_FAILED)
                            return
                        }

                        5 -> {
                            listener.onResult(ConfirmationError.EW_VOUCHER_CONFIRM_FAILED)
                            return
                        }

                        else -> {
                            listener.onResult(ConfirmationError.UNKNOWN_CONFIRMATION_ERROR)
                            return
                        }
                    }
                }
            }
        })
    }

    /**
     * Clears the cached options.
     */
    override fun clearCache() {
        memCache.clearOptions()
    }

    /**
     * With a cached choice (a push's offer), registers that choice first; otherwise, when no
     * segments are stored for the search criteria, registers the booking first and then loads the
     * flight; otherwise loads the flight directly.
     */
    override fun bookFlight(
        recordLocator: String?,
        lastname: String?,
        confirmationId: String?,
        cachedChoice: String?,
        onCancelledFlightLoadedListener: FlightService.BookingCallback
    ) {
        // Registration is needed only when no stored segment matches the search criteria; a cached
        // choice is requested by its offer below, so that the flights update matches it.
        val foundFlight =
            myTripsFlightsUpdateFacade.findSegments(recordLocator, lastname, confirmationId).isNotEmpty()

        // Branch order: a non-empty cachedChoice always takes the second branch, even when
        // segments were found. Found segments without a cached choice are loaded directly.
        // Example: no segments and a null cachedChoice lead to registration, while found segments
        // and an empty cachedChoice lead straight to loadFlight.
        if (!foundFlight && cachedChoice.isNullOrEmpty()) {
            val listener = object : RegistrationApi.RegistrationListener {
                override fun onSuccess(recordLocator: String, lastName: String) {
                    // A confirmation id left in the cache takes precedence over the argument and
                    // is cleared once used, so it applies to one load only. Otherwise the cached
                    // choice is cleared and the argument's id is used. The record locator and last
                    // name passed on are the ones returned by the registration, not the method's
                    // arguments.
                    if (memCache.getConfirmationId() != null && memCache.getConfirmationId().isNotEmpty()) {
                        val store = memCache.getConfirmationId()
                        memCache.setConfirmationId(null)
                        loadFlight(recordLocator, lastName, store, onCancelledFlightLoadedListener)
                    } else {
                        memCache.setCachedChoice(null)
                        loadFlight(recordLocator, lastName, confirmationId, onCancelledFlightLoadedListener)
                    }
                }

                // A registration failure ends the booking flow with onFailure.
                override fun onError(errorCode: Int, message: String) {
                    onCancelledFlightLoadedListener.onFailure()
                }
            }
            // A null or blank record locator or last name triggers the plain register call. A
            // booking is requested with them only when both are present.
            if ((recordLocator == null || recordLocator.isBlank()) ||
                (lastname == null || lastname.isBlank())
            ) {
                myTripsFlightsUpdateFacade.register(listener)
            } else {
                myTripsFlightsUpdateFacade.requestBooking(
                    RegistrationApi.RegistrationRequest(recordLocator, lastname),
                    listener
                )
            }
        } else if (cachedChoice != null && cachedChoice.length != 0) {
            // The choice stays in the cache while the booking request runs. On success it is
            // cleared again, unless a cached confirmation id is used instead.
            memCache.setCachedChoice(cachedChoice)
            myTripsFlightsUpdateFacade.requestBooking(
                RegistrationApi.RegistrationRequest(cachedChoice), object : RegistrationApi.RegistrationListener {
                    override fun onSuccess(recordLocator: String, lastName: String) {
                        if (memCache.getConfirmationId() != null && memCache.getConfirmationId().isNotEmpty()) {
                            val store = memCache.getConfirmationId()
                            memCache.setConfirmationId(null)
                            loadFlight(recordLocator, lastName, store, onCancelledFlightLoadedListener)
                        } else {
                            memCache.setCachedChoice(null)
                            loadFlight(recordLocator, lastName, confirmationId, onCancelledFlightLoadedListener)
                        }
                    }

                    override fun onError(errorCode: Int, message: String) {
                        onCancelledFlightLoadedListener.onFailure()
                    }
                }
            )
        } else {
            loadFlight(recordLocator, lastname, confirmationId, onCancelledFlightLoadedListener)
        }
    }

    /**
     * The currently selected option; without one (a booking reopened on its success screen), the
     * confirmed option among the options loaded for the booking's segments.
     */
    override fun getFlightDetails(recordLocator: String?, lastname: String?): TripAction? {
        // Example: with no selected option, the first segment that has a cached option list is
        // used. If that list has no option marked cancelled, the result is null, even when a later
        // segment's list has one.
        return memCache.getSelectedOption() ?: myTripsFlightsUpdateFacade.findSegments(recordLocator, lastname)
            .firstNotNullOfOrNull { memCache.getOptions(it) }?.firstOrNull { it.cancelled }
    }

    override fun listFlights(recordLocator: String?, lastname: String?): List<Token> {
        val flights = myTripsFlightsUpdateFacade.findSegments(recordLocator, lastname)
        val tokens = ArrayList<Token>()
        // Names come from the first found segment only, joined as first name, a space, then last
        // name.
        for (passenger in flights[0].passengers) {
            tokens.add(Token(passenger.firstname + " " + passenger.lastname))
        }
        return tokens
    }

    // Groups the segments by confirmation id and delivers the journey for the given id, or the first one.
    private fun loadFlight(
        recordLocator: String?,
        lastname: String?,
        confirmationId: String?,
        callback: FlightService.BookingCallback
    ) {
        try {
            val flights = myTripsFlightsUpdateFacade.findSegments(recordLocator, lastname, confirmationId)

            val legs = mutableListOf<SegmentModel>()

            // Segments without a confirmation id are dropped before grouping, so they never become
            // a journey.
            for (leg in flights) {
                if (leg.confirmationId == null) {
                    continue
                }
                legs.add(leg)
            }

            // mutableMapOf keeps insertion order, so the first group below belongs to the earliest
            // segment. Example: segments A(x), B(null), C(y) and D(x) give x=[A, D] and y=[C]; an
            // empty id selects [A, D], while the id y selects [C].
            val journeys: MutableMap<String?, MutableList<SegmentModel>> = mutableMapOf()

            for (leg in legs) {
                var itinerary = journeys.get(leg.confirmationId)
                if (itinerary == null) {
                    itinerary = mutableListOf()
                    journeys.put(leg.confirmationId, itinerary)
                }
                itinerary.add(leg)
            }

            if (journeys.isNotEmpty()) {
                var journey: MutableList<SegmentModel>? = null
                if (confirmationId == null || confirmationId.length == 0) {
                    journey = journeys.values.first()
                } else {
                    // An id that has no group leaves journey null, and the passenger data then
                    // comes from the first found segment.
                    journey = journeys.get(confirmationId)
                }
                val itinerary = Itinerary(SelfServiceMapper.mapSegments(journey))

                // Passengers, type and confirmation id come from the first segment of the chosen
                // journey.
                val first = journey?.firstOrNull() ?: flights.get(0)
                val passengers = first.passengers
                val tokens = ArrayList<Token>(passengers.size)
                for (passenger in passengers) {
                    tokens.add(Token(passenger.firstname + " " + passenger.lastname))
                }
                // The Leg carries the mapped itinerary, the passenger name tokens, and the type
                // and confirmation id of that first segment.
                callback.onSuccess(Leg(itinerary, tokens, first.type, first.confirmationId))
            } else {
                loggerInterface.logWarning(
                    -1,
                    null,
                    "Error IrregSelfServiceFacade load flight: no journey found",
                    IrregSelfServiceFacade::class.java.name
                )
                callback.onFailure()
            }
        } catch (e: Exception) {
            // Any exception is logged and turned into onFailure, including one thrown by the
            // mapping or by the callback's onSuccess.
            loggerInterface.logError(
                -1,
                e,
                "Error IrregSelfServiceFacade load flight: ",
                IrregSelfServiceFacade::class.java.name
            )
            callback.onFailure()
        }
    }

    private fun requestSelfServiceOptions(
        listener: FlightService.SearchListener,
        journey: SegmentModel
    ) {
        // The request carries the segment's booking data, including its confirmation id.
        val details = SelfServiceBookingRequestModel(
            journey.recordLocator,
            journey.lastname,
            journey.type,
            journey.operationNumber,
            journey.firstName,
            journey.gender,
            journey.touroperatorid,
            journey.touroperator,
            journey.confirmationId
        )

        irregSelfServiceApi.getSelfServiceOptions(SelfServiceOptionsRequestModel(details), object : ApiCallback.CallbackListener {
            override fun onError(code: Int, message: String) {
                // Code 1000 is logged at debug level and every other code at error level. Both
                // reach the listener as OPTIONS_SERVER_ERROR.
                if (code == 1000) {
                    loggerInterface.logDebug(
                        -1,
                        null,
                        "IrregSelfServiceFacade getSelfServiceOptions: message=" + message + " code=" + code,
                        IrregSelfServiceFacade::class.java.name
                    )
                } else {
                    loggerInterface.logError(
                        -1,
                        null,
                        "IrregSelfServiceFacade getSelfServiceOptions: message=" + message + " code=" + code,
                        IrregSelfServiceFacade::class.java.name
                    )
                }
                listener?.onFailure(OptionsError.OPTIONS_SERVER_ERROR)
            }

            override fun onSuccess(response: Any?) {
                handleResponse(response as SelfServiceOptionsResponseModel?)
            }

            private fun handleResponse(response: SelfServiceOptionsResponseModel?) {
                if (response == null) {
                    return
                }
                if (listener != null) {
                    // Errors -1 and 1 fail without touching the cache. Any other value clears the
                    // cached options first, and the mapped status then decides what is stored and
                    // which callbacks follow.
                    if (response.error == -1) {
                        listener.onFailure(OptionsError.UNKNOWN_OPTIONS_ERROR)
                        return
                    } else if (response.error == 1) {
                        listener.onFailure(OptionsError.OPTIONS_FOR_LINK_FAILED)
                        return
                    } else {
                        memCache.clearOptions()
                        val optionStatus = toOptionStatus(response.status)
                        when (optionStatus) {
                            // ONGOING stores the status and options, then ends with onCancel when
                            // there is a single option already marked cancelled, and with onEmpty
                            // otherwise. Example: one cancelled option gives onResults then
                            // onCancel, while two options give onResults then onEmpty.
                            OptionStatus.ONGOING -> {
                                memCache.setOptionStatus(OptionStatus.ONGOING)
                                val options = SelfServiceMapper.mapOptions(response)
                                memCache.putOptions(journey, options)
                                listener.onResults(options)
                                if (options.size == 1 && options.get(0).cancelled) {
                                    listener.onCancel()
                                } else {
                                    listener.onEmpty()
                                }
                            }

                            OptionStatus.FOUND_FLIGHT_ALTERNATIVE -> {
                                memCache.setOptionStatus(OptionStatus.FOUND_FLIGHT_ALTERNATIVE)
                                val options = SelfServiceMapper.mapOptions(response)
                                memCache.putOptions(journey, options)
                                listener.onResults(options)
                                listener.onFinish()
                            }

                            OptionStatus.NO_FLIGHT_ALTERNATIVE -> {
                                memCache.setOptionStatus(OptionStatus.NO_FLIGHT_ALTERNATIVE)
                                val options = SelfServiceMapper.mapOptions(response)
                                memCache.putOptions(journey, options)
                                listener.onResults(options)
                                listener.onCancel()
                            }

                            else -> {
                                // DEFAULT, NOT_DEFINED and NO_CONFIRMATION_ID only call onStart.
                                // The options were cleared above, no new ones are stored, and the
                                // option status is not set here.
                                listener.onStart()
                            }
                        }
                        return
                    }
                }
            }
        })
    }

    companion object Factory {
        @JvmStatic
        fun get() : FlightService {
            val memCache = MemoryCache.getInstance()
            val myTripsFlightsUpdateFacade = FlightSyncRepository.create()
            val irregSelfServiceApi = IrregSelfServiceClient()
            val loggerInterface = LoggerFactory.getLogger()

            return IrregSelfServiceFacade(memCache, myTripsFlightsUpdateFacade, irregSelfServiceApi, loggerInterface)
        }
    }
}
