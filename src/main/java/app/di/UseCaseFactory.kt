package app.di

import airport.lookup.AirportLookup
import app.auth.token.FlagStore
import app.booking.removal.BookingRemover
import app.bookingdetails2.BookingDetailsDataStore
import app.core.id.DateFormatHelper
import app.mytrips.MessageComparators
import app.mytrips2.MyTripsRepository
import app.registration.FormValidator
import app.registration.RegisterAccountUseCase
import app.registration.RegistrationPersistence
import app.resetpassword.ResetPasswordUseCase
import app.resetpassword.UsernameValidator
import app.resetpassword.output.ResetPasswordOutput
import app.resetpassword.output.ResetPasswordUseCaseOutput
import app.search.AirportSelectionUseCase
import flights.FlightDateSolvaBexInteractor
import login2.CredentialValidator
import login2.LoginInteractor
import registration.repository.RegisterDataRepository
import usecase.LoginUseCase
import userinput.UserInputCache

/**
 * Each function assembles a fresh use case from new ServiceProvider instances. Nothing is shared
 * between two calls.
 */
object UseCaseFactory {

    fun createSupportUseCase(): AirportSelectionUseCase {
        return AirportSelectionUseCase(
            airportsRepository = ServiceProvider.createSearchService(),
            lastSearchesRepository = ServiceProvider.createSessionManager()
        )
    }

    /**
     * This pulls in three gateways, and the boarding pass one creates its own session, so one call
     * builds several independent sessions.
     */
    fun createLoginUseCase(): MessageComparators {
        return MessageComparators(
            bookingsRepository = ServiceProvider.createNetworkGateway(),
            importantMessageRepository = ServiceProvider.createSyncManager(),
            boardingPassGroupsRepository = ServiceProvider.createFlightSearchGateway(),
            myTripsSync = MyTripsRepository.getInstance(),
            dateTimeFormatter = DateFormatHelper()
        )
    }

    fun createCheckInUseCase(): FormValidator {
        return FormValidator(
            formValidationRepo = ServiceProvider.createValidationGateway()
        )
    }

    fun createCartUseCase(): AirportLookup {
        return AirportLookup(
            airportSource = ServiceProvider.createSearchService()
        )
    }

    fun createWatchUseCase(): FlightDateSolvaBexInteractor {
        return FlightDateSolvaBexInteractor(
            flightFaresApi = ServiceProvider.createWatchGateway()
        )
    }

    fun createTicketUseCase(): CredentialValidator {
        return CredentialValidator()
    }

    /**
     * The lazy wrapper delays MyTripsRepository.getInstance() until the value is first read, not
     * when the interactor is built.
     */
    fun createBookingUseCase(): LoginUseCase {
        return LoginInteractor(
            accountLoginRepository = ServiceProvider.createRemoteGateway(),
            myTripsSync = lazy { MyTripsRepository.getInstance() },
            myTripsPreferencesApi = FlagStore()
        )
    }

    /**
     * Each call creates a new UserInputCache, so this persistence and the one in createSeatUseCase
     * never share an instance.
     */
    fun createPassengerUseCase(): RegistrationPersistence {
        return RegistrationPersistence(
            persistRepository = RegisterDataRepository(
                registerDataSharedPrefsApi = UserInputCache()
            )
        )
    }

    fun createSeatUseCase(): RegisterAccountUseCase {
        return RegisterAccountUseCase(
            registerAccountRepository = ServiceProvider.createLoginGateway(),
            accountLoginRepository = ServiceProvider.createRemoteGateway(),
            registerAccountDataPersistRepository = RegisterDataRepository(registerDataSharedPrefsApi = UserInputCache())
        )
    }


    /**
     * All five stores come from the database holder at call time. createNetworkConfig calls this
     * function, so every session build depends on the database.
     */
    fun createProfileUseCase(): BookingRemover {
        return BookingRemover(
            bookingStorage = ServiceProvider.cacheStore,
            boardingPassGroupDao = ServiceProvider.configStore,
            travelPlanDao = ServiceProvider.userSession,
            bookingDetailsDataStore = BookingDetailsDataStore(),
            belnoRixDao = ServiceProvider.tokenStore
        )
    }


    /**
     * The output is supplied by the caller and passed through unchanged.
     */
    fun createResetPasswordUseCase(resetPasswordUseCaseOutput: ResetPasswordUseCaseOutput): ResetPasswordUseCase {
        return ResetPasswordUseCase(
            resetPasswordRepository = ServiceProvider.createAuthorizationInterceptor(),
            output = resetPasswordUseCaseOutput
        )
    }

    fun createResetPasswordPresenter(
        output: ResetPasswordOutput
    ): UsernameValidator {
        return UsernameValidator(output)
    }
}
