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

/**
 * Every create function builds a new object graph on each call and caches nothing. The
 * database-backed properties below re-read BookingsDatabaseHolder on every access, so any caller
 * touching them needs the database to be available.
 */
object ServiceProvider {

    fun createLoginGateway(): RegisterAccountRepository {
        return RegistrationRepository(ServiceLocator.getAccountApi(), LoggerFactory.logger())
    }

    fun createAuthorizationInterceptor(): PasswordResetDataSource {
        return PasswordResetRepository(ServiceLocator.getAccountApi(), NetworkCallHandler.getInstance())
    }

    fun createFlightRepository(): BelnoRixStore {
        return BelnoRixRepository(
            belnoRixApi = ApiFactory.createMyTripsApi(),
            belnoRixDao = tokenStore
        )
    }

    /**
     * This is a getter, not a stored field, so each access asks the database holder for the store
     * again.
     */
    private val repository: GroupStore
        get() = BookingsDatabaseHolder.getDatabase().groupStore()

    /**
     * Like the other database properties, this fetches the DAO from the database holder on every
     * access.
     */
    val tokenStore: BelnoRixDao
        get() = BookingsDatabaseHolder.getDatabase().belnoRixDao()

    fun createTravelPlanRepository(): TravelPlanStore {
        return TravelPlanRepository(
            bookingDao = repository,
            travelPlanDao = userSession,
            boardingPassGroupDao = configStore,
            myTripsApi = ApiFactory.createMyTripsApi(),
        )
    }

    fun createPreferencesGateway(): AccountStatusSource {
        return AccountFlowRepository(createNetworkConfig())
    }

    fun createRemoteGateway(): LoginRepository {
        // The same session is shared by the login repository and its contact data manager
        val session = createNetworkConfig()
        // The contact data manager gets a null login flow. The other builders pass
        // LoginFlow(createRemoteGateway()), and doing that here would make this function call
        // itself without end. The auth service builds its own separate session through
        // createConnectionRepository.
        return LoginRepositoryImpl(
            accountRepository = session,
            oldLoginRepository = createConnectionRepository(),
            aemRepository = createAemApiClient(),
            contactDataRepository = AccountContactDataManager(
                accountApi = ServiceLocator.getAccountApi(),
                accountRepository = session,
                networkCallHandler = NetworkCallHandler.getInstance(),
                contactDataLocalSource = null
            )
        )
    }

    val userSession: BookingRepository2
        get() = BookingsDatabaseHolder.getDatabase().bookingRepository2()

    /**
     * Each call returns a new UserSessionImpl. Callers that invoke this separately get distinct
     * sessions, not a shared one. Building it also runs UseCaseFactory.createProfileUseCase, which
     * reads five stores from the database holder.
     */
    fun createNetworkConfig(): UserSession {
        return UserSessionImpl(
            accountSharedPrefsApi = CredentialsPreferences(),
            webRepositoryFactory = CookieCleanerHolder,
            cryptString = AesCrypter(),
            bookingStorage = cacheStore,
            removeBookingUseCase = UseCaseFactory.createProfileUseCase(),
        )
    }

    /**
     * This builds the same PaymentMethodService type as createSecondaryDispatcher, exposed through
     * a different interface. Each call also builds a whole new login repository.
     */
    fun createRequestDispatcher(): PaymentMethodSource {
        return PaymentMethodService(
            accountApi = ServiceLocator.getAccountApi(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticRelogin = LoginFlow(accountLoginRepository = createRemoteGateway())
        )
    }

    fun createSecondaryDispatcher(): PaymentMethodSubmitter {
        return PaymentMethodService(
            accountApi = ServiceLocator.getAccountApi(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticRelogin = LoginFlow(accountLoginRepository = createRemoteGateway())
        )
    }

    fun createAemApiClient(): AemRepository {
        return AemRepository.AemRepositoryImpl(
            api = Api.aemApi(),
            deviceOnlineStatus = NetworkStateMonitor
        )
    }

    /**
     * The locale string is read once, when the repository is built. A later locale change needs a
     * new instance.
     */
    fun createSearchService(): AirportsRepository {
        return AirportRepository(
            flightApi = ServiceLocator.getFlightApi(),
            language = LocaleHelper.localeString,
            netWorkCallHandler = NetworkCallHandler.getInstance(),
            logger = LoggerFactory.logger(),
        )
    }

    /**
     * The sync gets its own session from createNetworkConfig rather than sharing one with other
     * gateways.
     */
    fun createFlightSearchGateway(): BoardingPassGroupsRepository {
        return BoardingPassGroupSync(
            boardingPassGroupsApi = DefaultApiBuilder.createApi(),
            boardingPassGroupDao = configStore,
            bookingDao = repository,
            accountRepository = createNetworkConfig(),
            logger = LoggerFactory.logger()
        )
    }

    val configStore: DataRepository
        get() = BookingsDatabaseHolder.getDatabase().dataRepository()

    fun createPriceService(): BookingDetailsRepository {
        return BookingDetailsRepositoryImpl(
            bookingDetailsApi = ApiFactory.createMyTripsApi(),
            bookingDetailsDataStore = BookingDetailsDataStore(),
            boardingPassGroupDao = configStore
        )
    }

    fun createCheckInGateway(): PasswordChangeStore {
        return PasswordChangeService(
            accountApi = ServiceLocator.getAccountApi(),
            accountRepository = createNetworkConfig(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticEcomRelogin = LoginFlow(accountLoginRepository = createRemoteGateway())
        )
    }

    /**
     * createRemoteGateway runs twice here, so the account status source and the login flow hold
     * two separate login repositories and sessions.
     */
    fun createSeatGateway(): AccountUsernameUseCase {
        return UsernameChangeService(
            accountApi = ServiceLocator.getAccountApi(),
            accountRepository = createNetworkConfig(),
            loginRepository = createRemoteGateway(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticEcomRelogin = LoginFlow(accountLoginRepository = createRemoteGateway())
        )
    }

    fun createBaggageGateway(): AccountContactDataRepository {
        return AccountContactDataManager(
            accountApi = ServiceLocator.getAccountApi(),
            accountRepository = createNetworkConfig(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            contactDataLocalSource = LoginFlow(accountLoginRepository = createRemoteGateway())
        )
    }

    fun createMessageGateway(): AccountRepository {
        return AccountRepositoryImpl(
            deleteAccountApi = ServiceLocator.getAccountApi(),
            networkCallHandler = NetworkCallHandler.getInstance()
        )
    }

    /**
     * The session and the account status source are built independently, so each holds its own
     * session instance.
     */
    fun createNotificationGateway(): ExpiredPasswordRepository {
        return ExpiredPasswordRepositoryImpl(
            accountApi = ServiceLocator.getAccountApi(),
            accountRepository = createNetworkConfig(),
            loginRepository = createRemoteGateway(),
            networkCallHandler = NetworkCallHandler.getInstance()
        )
    }

    fun createLocaleGateway(): RenriTixRepository {
        return RenriTixRepository(myTripApi = ApiFactory.createMyTripsApi())
    }

    fun createValidationGateway(): FormValidationRepo {
        return FormPatternsRepository(CheckInStrings())
    }

    fun createAemSearchGateway(): GeneralConfigFacade {
        return GeneralConfigFacade(
            aemApiService = Api.aemApi(),
            logger = LoggerFactory.logger()
        )
    }

    fun createSyncManager(): ImportantMessageRepository {
        return ImportantMessageFacadeImpl(
            importantMessageDao = localStore,
            importantMessageApi = ApiFactory.createAemRepository(),
            bookingDao = repository
        )
    }

    val localStore: IdStore
        get() = BookingsDatabaseHolder.getDatabase().idStore()

    /**
     * Each call builds a new MainScope (main dispatcher, supervisor job), airports repository and
     * cache, but the repository is created once: only the first call's are used.
     */
    fun createSessionManager(): LastSearchesRepository {
        return LastSearchesRepositoryImpl.getOrCreate(
            airportsRepository = createSearchService(),
            applicationScope = MainScope(),
            lastSearchesSharedPrefsApi = LastSearchesCache()
        )
    }

    fun createWatchGateway(): FlightFaresStore {
        return FlightFaresRepository(
            api = ServiceLocator.getBookingApi(),
            networkCallHandler = NetworkCallHandler.getInstance()
        )
    }

    fun createNetworkGateway(): BookingSource {
        return BookingRepositoryImpl(
            bookingStorage = cacheStore,
            myTripsApi = ApiFactory.createMyTripsApi(),
            networkState = NetworkStateMonitor
        )
    }

    val cacheStore: BookingRepository
        get() = BookingsDatabaseHolder.getDatabase().bookingRepository()

    /**
     * The login service receives a session of its own, built separately from any caller's session.
     */
    fun createConnectionRepository(): AuthService {
        return EcomLoginService(
            accountApi = ServiceLocator.getAccountApi(),
            logger = LoggerFactory.logger(),
            networkStateMonitor = NetworkStateMonitor,
            accountRepository = createNetworkConfig()
        )
    }

    fun createAnalyticsGateway(): AccountPaymentSource {
        return AccountPaymentRepository(
            accountApi = ServiceLocator.getAccountApi(),
            networkCallHandler = NetworkCallHandler.getInstance(),
            automaticRelogin = LoginFlow(accountLoginRepository = createRemoteGateway())
        )
    }
}
