/*
 * Builds the app's repositories and services by hand, wiring each one to remote APIs from
 * ServiceLocator, ApiFactory or Api and to stores read from BookingsDatabaseHolder. Every create
 * function returns a new instance on each call and nothing is cached here, so callers don't share
 * sessions or repositories through this object. The store properties have only getters, so each
 * read asks the database holder again and their declaration order doesn't matter. Builders nest:
 * createLoginRepository builds two sessions of its own, and each
 * LoginFlow(createLoginRepository()) repeats that for every service with automatic relogin.
 */
package app.di

import app.auth.AuthService
import app.auth.UserSession
import app.auth.password.ExpiredPasswordRepository
import app.auth.password.ExpiredPasswordRepositoryImpl
import app.auth.token.CredentialsPreferences
import app.auth2.EcomLoginService
import app.auth2.CookieCleanerHolder
import app.auth2.UserSessionImpl
import app.account.AccountContactDataRepository
import app.account.AccountUsernameUseCase
import app.account.UsernameChangeService
import app.account.data.AccountRepository
import app.account.data.AccountRepositoryImpl
import app.account2.AccountContactDataManager
import app.account.password.PasswordChangeService
import app.account.password.PasswordChangeStore
import app.account.payment.AccountPaymentRepository
import app.account.payment.AccountPaymentSource
import app.airport.AirportsRepository
import app.boardingpass.BoardingPassGroupSync
import app.boardingpass.BoardingPassGroupsRepository
import app.boardingpass.dao.BookingRepository
import app.boardingpass.dao.BookingRepository2
import app.boardingpass.dao.DataRepository
import app.boardingpass.dao.GroupStore
import app.boardingpass.dao.IdStore
import app.bookings.BookingsDatabaseHolder
import app.booking.BelnoRixDao
import app.bookingdetails.calendar.BookingDetailsRepository
import app.bookingdetails.calendar.BookingDetailsRepositoryImpl
import app.bookingdetails2.BookingDetailsDataStore
import app.cache.LastSearchesCache
import app.checkin.strings.CheckInStrings
import app.core.id.LocaleHelper
import app.disruption.assistance.RenriTixRepository
import app.fares.FlightFaresRepository
import app.fares.FlightFaresStore
import app.importantmessage.ImportantMessageFacadeImpl
import app.importantmessage.ImportantMessageRepository
import app.network.ApiFactory
import app.passwordreset.PasswordResetRepository
import app.passwordreset.domain.PasswordResetDataSource
import app.webutil.LoginFlow
import app.payment.method.PaymentMethodService
import app.payment.method.PaymentMethodSource
import app.payment.method.PaymentMethodSubmitter
import feature.lastsearches.LastSearchesRepository as LastSearchesRepositoryImpl
import app.search.domain.LastSearchesRepository
import app.belnorix.BelnoRixRepository
import app.belnorix.BelnoRixStore
import app.appupdate.GeneralConfigFacade
import app.registration.FormValidationRepo
import com.bravaren.v1.common.crypt.AesCrypter
import com.bravaren.v1.common.network.NetworkStateMonitor
import com.bravaren.v2.app.core.network.DefaultApiBuilder
import com.bravaren.v2.app.core.network.NetworkCallHandler
import com.bravaren.v2.feature.travelplan.data.TravelPlanRepository
import com.renrilor.android.network.Api
import ecom.services.ServiceLocator
import kotlinx.coroutines.MainScope
import logging.LoggerFactory
import login.AccountStatusSource
import app.login.LoginRepository
import login3.AccountFlowRepository
import login3.AemRepository
import login3.BookingRepositoryImpl
import login3.BookingSource
import login3.LoginRepositoryImpl
import registration.repository.FormPatternsRepository
import registration.repository.RegistrationRepository
import registration.repository.RegisterAccountRepository
import database.AirportRepository
import com.bravaren.v2.feature.travelplan.data.TravelPlanStore

object ServiceProvider {

    fun createRegisterAccountRepository(): RegisterAccountRepository {
        // Returns a fresh repository on each call, over the account API and a logger from
        // LoggerFactory.
        return RegistrationRepository(ServiceLocator.getAccountApi(), LoggerFactory.logger())
    }

    fun createPasswordResetDataSource(): PasswordResetDataSource {
        // Pairs the account API with NetworkCallHandler.getInstance(), as most account builders
        // here do.
        return PasswordResetRepository(ServiceLocator.getAccountApi(), NetworkCallHandler.getInstance())
    }

    fun createBelnoRixStore(): BelnoRixStore {
        // belnoRixDao is read through its getter, so the store is bound to whatever database the
        // holder returns at this moment.
        return BelnoRixRepository(
            belnoRixApi = ApiFactory.createMyTripsApi(),
            belnoRixDao = belnoRixDao
        )
    }

    /**
     * This getter has no backing field: each read calls getDatabase() again, which also lets
     * functions declared above it use it.
     */
    private val groupStore: GroupStore
        get() = BookingsDatabaseHolder.getDatabase().groupStore()

    /**
     * Public so UseCaseFactory.createBookingRemover can read it; every access reaches the database
     * holder again.
     */
    val belnoRixDao: BelnoRixDao
        get() = BookingsDatabaseHolder.getDatabase().belnoRixDao()

    fun createTravelPlanRepository(): TravelPlanStore {
        // Takes three stores from the database holder plus the my-trips API, with groupStore
        // filling the bookingDao slot.
        return TravelPlanRepository(
            bookingDao = groupStore,
            travelPlanDao = travelPlanDao,
            boardingPassGroupDao = boardingPassGroupDao,
            myTripsApi = ApiFactory.createMyTripsApi(),
        )
    }

    fun createAccountStatusSource(): AccountStatusSource {
        // Gets a session of its own from createUserSession, not one shared with the login
        // repository.
        return AccountFlowRepository(createUserSession())
    }

    /**
     * Worked count: one call builds two UserSessionImpl instances, one directly and one inside
     * createAuthService, plus a new AemRepository.
     */
    fun createLoginRepository(): LoginRepository {
        // The same session is shared by the login repository and its contact data manager
        val session = createUserSession()
        // The contact data manager gets a null login flow. The other builders pass
        // LoginFlow(createLoginRepository()), and doing that here would make this function call
        // itself without end. The auth service builds its own separate session through
        // createAuthService.
        return LoginRepositoryImpl(
            userSession = session,
            oldLoginRepository = createAuthService(),
            aemRepository = createAemRepository(),
            contactDataRepository = AccountContactDataManager(
                accountApi = ServiceLocator.getAccountApi(),
                accountRepository = session,
                networkCallHandler = NetworkCallHandler.getInstance(),
                contactDataLocalSource = null
            )
        )
    }

    /**
     * Read from the database holder on each access. It feeds both the travel plan repository and
     * the booking remover.
     */
    val travelPlanDao: BookingRepository2
        get() = BookingsDatabaseHolder.getDatabase().bookingRepository2()

    /**
     * Each call returns a new UserSessionImpl. Callers that invoke this separately get distinct
     * sessions, not a shared one. Building it also runs UseCaseFactory.createBookingRemover, which
     * reads five stores from the database holder.
     */
    fun createUserSession(): UserSession {
        // A new AesCrypter and CredentialsPreferences are built for each session. bookingStorage
        // is taken through its getter at build time.
        return UserSessionImpl(
            accountSharedPrefsApi = CredentialsPreferences(),
            webRepositoryFactory = CookieCleanerHolder,
            cryptString = AesCrypter(),
            bookingStorage = bookingStorage,
            removeBookingUseCase = UseCaseFactory.createBookingRemover(),
        )
    }

    /**
     * This builds the same PaymentMethodService type as createPaymentMethodSubmitter, exposed
     * through a different interface. Each call also builds a whole new login repository.
     */
    fun createPaymentMethodSource(): PaymentMethodSource {
        return PaymentMethodService(
            accountApi = ServiceLocator.getAccountApi(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticRelogin = LoginFlow(accountLoginRepository = createLoginRepository())
        )
    }

    fun createPaymentMethodSubmitter(): PaymentMethodSubmitter {
        // Same wiring as createPaymentMethodSource but returned as a PaymentMethodSubmitter. The
        // two never share an instance or a login repository.
        return PaymentMethodService(
            accountApi = ServiceLocator.getAccountApi(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticRelogin = LoginFlow(accountLoginRepository = createLoginRepository())
        )
    }

    fun createAemRepository(): AemRepository {
        // NetworkStateMonitor is passed as the object itself. Api.aemApi() also feeds
        // createGeneralConfigFacade.
        return AemRepository.AemRepositoryImpl(
            api = Api.aemApi(),
            deviceOnlineStatus = NetworkStateMonitor
        )
    }

    fun createAirportsRepository(): AirportsRepository {
        // LocaleHelper.localeString is evaluated once per call, so each repository is built with
        // the value it has at that moment.
        return AirportRepository(
            stationApi = ServiceLocator.getStationApi(),
            language = LocaleHelper.localeString,
            netWorkCallHandler = NetworkCallHandler.getInstance(),
            logger = LoggerFactory.logger(),
        )
    }

    /**
     * The sync gets its own session from createUserSession rather than sharing one with other
     * gateways.
     */
    fun createBoardingPassGroupsRepository(): BoardingPassGroupsRepository {
        // Gets its stores from boardingPassGroupDao and groupStore, and its API from
        // DefaultApiBuilder rather than ApiFactory.
        return BoardingPassGroupSync(
            boardingPassGroupsApi = DefaultApiBuilder.createApi(),
            boardingPassGroupDao = boardingPassGroupDao,
            bookingDao = groupStore,
            accountRepository = createUserSession(),
            logger = LoggerFactory.logger()
        )
    }

    /**
     * The database's dataRepository store. It is used by the travel plan, booking details and
     * boarding pass sync builders and by the booking remover.
     */
    val boardingPassGroupDao: DataRepository
        get() = BookingsDatabaseHolder.getDatabase().dataRepository()

    fun createBookingDetailsRepository(): BookingDetailsRepository {
        // BookingDetailsDataStore is constructed fresh here, unlike the stores read from the
        // database holder.
        return BookingDetailsRepositoryImpl(
            bookingDetailsApi = ApiFactory.createMyTripsApi(),
            bookingDetailsDataStore = BookingDetailsDataStore(),
            boardingPassGroupDao = boardingPassGroupDao
        )
    }

    fun createPasswordChangeStore(): PasswordChangeStore {
        // Worked count: one session here plus the two inside createLoginRepository makes three
        // UserSessionImpl builds, each running createBookingRemover.
        return PasswordChangeService(
            accountApi = ServiceLocator.getAccountApi(),
            accountRepository = createUserSession(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticEcomRelogin = LoginFlow(accountLoginRepository = createLoginRepository())
        )
    }

    /**
     * createLoginRepository runs twice here, so the account status source and the login flow hold
     * two separate login repositories and sessions.
     */
    fun createAccountUsernameUseCase(): AccountUsernameUseCase {
        // Worked count: one session here plus two from each of the two createLoginRepository calls
        // gives five sessions per call.
        return UsernameChangeService(
            accountApi = ServiceLocator.getAccountApi(),
            accountRepository = createUserSession(),
            loginRepository = createLoginRepository(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticEcomRelogin = LoginFlow(accountLoginRepository = createLoginRepository())
        )
    }

    fun createContactDataRepository(): AccountContactDataRepository {
        // Unlike the manager built inside createLoginRepository, this one gets a LoginFlow as
        // contactDataLocalSource. Its session is also separate from the login repository's.
        return AccountContactDataManager(
            accountApi = ServiceLocator.getAccountApi(),
            accountRepository = createUserSession(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            contactDataLocalSource = LoginFlow(accountLoginRepository = createLoginRepository())
        )
    }

    fun createAccountRepository(): AccountRepository {
        // Needs no session or relogin; it only pairs the account API with the network call
        // handler.
        return AccountRepositoryImpl(
            deleteAccountApi = ServiceLocator.getAccountApi(),
            networkCallHandler = NetworkCallHandler.getInstance()
        )
    }

    fun createExpiredPasswordRepository(): ExpiredPasswordRepository {
        // loginRepository is used directly, not wrapped in LoginFlow. Three sessions are built per
        // call.
        return ExpiredPasswordRepositoryImpl(
            accountApi = ServiceLocator.getAccountApi(),
            accountRepository = createUserSession(),
            loginRepository = createLoginRepository(),
            networkCallHandler = NetworkCallHandler.getInstance()
        )
    }

    fun createRenriTixRepository(): RenriTixRepository {
        // Needs only the my-trips API, with no stores or sessions.
        return RenriTixRepository(myTripApi = ApiFactory.createMyTripsApi())
    }

    fun createFormValidationRepo(): FormValidationRepo {
        return FormPatternsRepository(CheckInStrings())
    }

    fun createGeneralConfigFacade(): GeneralConfigFacade {
        return GeneralConfigFacade(
            aemApiService = Api.aemApi(),
            logger = LoggerFactory.logger()
        )
    }

    fun createImportantMessageRepository(): ImportantMessageRepository {
        // Reads messages through idStore and bookings through groupStore, both fetched from the
        // database holder at this call.
        return ImportantMessageFacadeImpl(
            importantMessageDao = importantMessageDao,
            importantMessageApi = ApiFactory.createImportantMessageApi(),
            bookingDao = groupStore
        )
    }

    /**
     * Backed by the database's idStore and read on every access.
     */
    val importantMessageDao: IdStore
        get() = BookingsDatabaseHolder.getDatabase().idStore()

    /**
     * Each call builds a new MainScope (main dispatcher, supervisor job), airports repository and
     * cache, but the repository is created once: only the first call's are used.
     */
    fun createLastSearchesRepository(): LastSearchesRepository {
        return LastSearchesRepositoryImpl.getOrCreate(
            airportsRepository = createAirportsRepository(),
            applicationScope = MainScope(),
            lastSearchesSharedPrefsApi = LastSearchesCache()
        )
    }

    fun createFlightFaresStore(): FlightFaresStore {
        // Uses the fares API from ServiceLocator.getSolvaBexApi(), not the account API.
        return FlightFaresRepository(
            api = ServiceLocator.getSolvaBexApi(),
            networkCallHandler = NetworkCallHandler.getInstance()
        )
    }

    fun createBookingSource(): BookingSource {
        // Reads bookingStorage through the same getter that createUserSession and
        // createBookingRemover use.
        return BookingRepositoryImpl(
            bookingStorage = bookingStorage,
            myTripsApi = ApiFactory.createMyTripsApi(),
            networkState = NetworkStateMonitor
        )
    }

    /**
     * Used by createUserSession, createBookingSource and createBookingRemover; each access asks
     * the database holder again.
     */
    val bookingStorage: BookingRepository
        get() = BookingsDatabaseHolder.getDatabase().bookingRepository()

    fun createAuthService(): AuthService {
        // Builds its own session. createLoginRepository passes this service in as
        // oldLoginRepository, which is where the second session in each login repository comes
        // from.
        return EcomLoginService(
            accountApi = ServiceLocator.getAccountApi(),
            logger = LoggerFactory.logger(),
            networkStateMonitor = NetworkStateMonitor,
            accountRepository = createUserSession()
        )
    }

    fun createAccountPaymentSource(): AccountPaymentSource {
        // Builds two sessions per call, both inside the login repository that LoginFlow wraps.
        return AccountPaymentRepository(
            accountApi = ServiceLocator.getAccountApi(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticRelogin = LoginFlow(accountLoginRepository = createLoginRepository())
        )
    }
}
