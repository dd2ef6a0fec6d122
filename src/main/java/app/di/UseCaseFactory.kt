/*
 * Assembles use cases, validators and interactors from the ServiceProvider builders, adding small
 * local pieces such as a UserInputCache or a DateFormatHelper. Each function returns a new object
 * graph per call, so nothing built here is shared between callers. Several of them pull in login
 * repositories, and with them sessions, through ServiceProvider.
 */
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

object UseCaseFactory {

    fun createAirportSelectionUseCase(): AirportSelectionUseCase {
        // Two airport repositories result: one built here and another inside
        // createLastSearchesRepository.
        return AirportSelectionUseCase(
            airportsRepository = ServiceProvider.createAirportsRepository(),
            lastSearchesRepository = ServiceProvider.createLastSearchesRepository()
        )
    }

    fun createMessageComparators(): MessageComparators {
        // MyTripsRepository.getInstance() runs immediately here, while createLoginUseCase defers
        // it. createBoardingPassGroupsRepository adds one session build.
        return MessageComparators(
            bookingsRepository = ServiceProvider.createBookingSource(),
            importantMessageRepository = ServiceProvider.createImportantMessageRepository(),
            boardingPassGroupsRepository = ServiceProvider.createBoardingPassGroupsRepository(),
            myTripsSync = MyTripsRepository.getInstance(),
            dateTimeFormatter = DateFormatHelper()
        )
    }

    fun createFormValidator(): FormValidator {
        // The validation repo gets new CheckInStrings on each call.
        return FormValidator(
            formValidationRepo = ServiceProvider.createFormValidationRepo()
        )
    }

    fun createAirportLookup(): AirportLookup {
        return AirportLookup(
            airportSource = ServiceProvider.createAirportsRepository()
        )
    }

    fun createFlightDateSolvaBexInteractor(): FlightDateSolvaBexInteractor {
        // Fares come through createFlightFaresStore, which builds a new repository per call.
        return FlightDateSolvaBexInteractor(
            flightFaresApi = ServiceProvider.createFlightFaresStore()
        )
    }

    fun createCredentialValidator(): CredentialValidator {
        return CredentialValidator()
    }

    fun createLoginUseCase(): LoginUseCase {
        // lazy delays MyTripsRepository.getInstance() until the interactor first reads the value,
        // then keeps that result. The login repository costs two session builds.
        return LoginInteractor(
            accountLoginRepository = ServiceProvider.createLoginRepository(),
            myTripsSync = lazy { MyTripsRepository.getInstance() },
            myTripsPreferencesApi = FlagStore()
        )
    }

    /**
     * Each call creates a new UserInputCache, so this persistence and the one in
     * createRegisterAccountUseCase never share an instance.
     */
    fun createRegistrationPersistence(): RegistrationPersistence {
        return RegistrationPersistence(
            persistRepository = RegisterDataRepository(
                registerDataSharedPrefsApi = UserInputCache()
            )
        )
    }

    fun createRegisterAccountUseCase(): RegisterAccountUseCase {
        // Gets its own new RegisterDataRepository over its own UserInputCache, plus two session
        // builds through createLoginRepository.
        return RegisterAccountUseCase(
            registerAccountRepository = ServiceProvider.createRegisterAccountRepository(),
            accountLoginRepository = ServiceProvider.createLoginRepository(),
            registerAccountDataPersistRepository = RegisterDataRepository(registerDataSharedPrefsApi = UserInputCache())
        )
    }


    /**
     * All five stores come from the database holder at call time. createUserSession calls this
     * function, so every session build depends on the database.
     */
    fun createBookingRemover(): BookingRemover {
        // bookingStorage, boardingPassGroupDao, travelPlanDao and belnoRixDao are read through
        // ServiceProvider getters, while BookingDetailsDataStore is constructed here. Nothing in
        // this function calls back into createUserSession, so the two builders don't recurse.
        return BookingRemover(
            bookingStorage = ServiceProvider.bookingStorage,
            boardingPassGroupDao = ServiceProvider.boardingPassGroupDao,
            travelPlanDao = ServiceProvider.travelPlanDao,
            bookingDetailsDataStore = BookingDetailsDataStore(),
            belnoRixDao = ServiceProvider.belnoRixDao
        )
    }


    fun createResetPasswordUseCase(resetPasswordUseCaseOutput: ResetPasswordUseCaseOutput): ResetPasswordUseCase {
        // The caller supplies the output, and the data source comes fresh from ServiceProvider.
        return ResetPasswordUseCase(
            resetPasswordRepository = ServiceProvider.createPasswordResetDataSource(),
            output = resetPasswordUseCaseOutput
        )
    }

    fun createUsernameValidator(
        output: ResetPasswordOutput
    ): UsernameValidator {
        // Wraps the caller's output with no other dependencies.
        return UsernameValidator(output)
    }
}
