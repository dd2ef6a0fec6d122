/*
 * Hosts the app's main navigation graph and bottom bar, picking the start tab from a stored
 * upcoming-trips flag and the locale. Incoming intents (deep links, tab or shortcut extras, update
 * configs) are turned into NavigationHelper calls on the one NavController set up in onCreate.
 * Every destination change is posted back to the main thread, where it sets bar visibility and
 * replays an update config held in pendingUpdateConfig while the privacy consent version had
 * changed. onCreate must set the fragment factory before super.onCreate and set the graph before
 * attaching the listener and the bar.
 */
package com.bravaren.v1.ui.activity

import app.booking2.AccountViewModel
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import databinding.MainActivityBinding
import app.debug.BuildFlags
import com.bravaren.v2.app.core.domain.model.LoginError
import app.debug.Hook
import app.deeplink.DeepLinkNavigator
import app.deeplink.DeepLinkParser
import app.deeplink.Deeplink
import app.di.ServiceProvider
import app.auth.token.FlagStore
import app.fragment.AppFragmentFactory
import host.ChromeHost
import app.flyup.FlyUpListener
import e3.NavigatableToLogin
import update.UpdateConfigHandler
import app.core.id.LocaleHelper
import app.navigation2.NavigationHelper
import app.navigation2.Screen
import app.privacy.PrivacyConsentVersionChecker
import app.privacy.PrivacyDataSharedPrefs
import resources.Card
import app.resources.Colors
import app.resources.ViewIds
import app.tracking2.NavigationModeStore
import app.state.AppUpdateConfig
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Hosts the main navigation graph together with the bottom navigation bar.
 */
class MainActivity : ToolbarActivity<MainActivityBinding>(), FlyUpListener, ChromeHost, UpdateConfigHandler, NavigatableToLogin {

    companion object {
        /**
         * The order here is the index used by the shortcut extra and by indexOfTab: 0 is
         * BOOKING_SEARCH, 1 is MY_TRIPS and 2 is BOARDING_PASSES.
         */
        private val tabDestinations = listOf(Screen.BOOKING_SEARCH, Screen.MY_TRIPS, Screen.BOARDING_PASSES)

        /**
         * Besides showing the bar, membership here decides which NavigationHelper call navigateTo
         * uses for an id.
         */
        private val bottomBarDestinationIds = listOf(
            ViewIds.bookingSearch,
            ViewIds.myTrips,
            ViewIds.additionalTab,
            ViewIds.profile,
            ViewIds.germanyTab,
        )

        /**
         * Returns `true` if passed [destinationId] should show the bottom bar.
         */
        private fun isBottomBarDestination(destinationId: Int): Boolean = destinationId in bottomBarDestinationIds

        /**
         * Returns -1 for screens not in tabDestinations, such as HOME or PROFILE.
         */
        fun indexOfTab(navigationDestination: Screen): Int = tabDestinations.indexOf(navigationDestination)

        /**
         * Evaluated on every access and compared with Locale.GERMANY by equals, so only a
         * German-language, Germany-country locale counts.
         */
        private val isGermanLocale: Boolean
            get() = LocaleHelper.locale == Locale.GERMANY
    }

    /**
     * Constructed directly, so each activity instance has its own.
     */
    private val accountViewModel = AccountViewModel()

    private val navigator = NavigationHelper()
    private val flagStore = FlagStore()
    /**
     * A skippable update deferred by onAppUpdate while the consent version has changed;
     * clearPendingUpdate hands it back on a later destination change.
     */
    private var pendingUpdateConfig: AppUpdateConfig? = null
    private val importantMessageRepository = ServiceProvider.createImportantMessageRepository()

    /**
     * Assigned in onCreate; navigateBack, onMenuItemSelected and handleUpdateData read it and need
     * onCreate to have run.
     */
    private lateinit var navController: NavController
    /**
     * Seeded in observeViewModel, so a first emission equal to the current state does nothing.
     */
    private var loggedIn = false

    private val consentChecker = PrivacyConsentVersionChecker(this, PrivacyDataSharedPrefs())

    /**
     * Kept as a field so onDestroy can remove this same listener instance.
     */
    private val destinationListener = NavController.OnDestinationChangedListener(::onDestinationChanged)


    /**
     * Update the visibility of the bottom bar each time the destination changes.
     */
    private fun onDestinationChanged(
        navController: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        // Posting runs the work after the current destination dispatch returns, so any navigation
        // started by a replayed update does not happen inside the listener callback.
        Handler(mainLooper).post { dispatchDestinationChanged(destination) }
    }

    private fun dispatchDestinationChanged(destination: NavDestination) {
        updateBottomBarVisibility(destination.id)
        // Runs after the bar update, so a replayed update sees the bar already set for the new
        // destination.
        clearPendingUpdate(destination.id)
    }

    private fun clearPendingUpdate(destinationId: Int) {
        val pendingConfig = pendingUpdateConfig
        // The config stays held while the privacy consent screen is shown; the next change to any
        // other destination replays it.
        if (destinationId == ViewIds.privacyConsent || pendingConfig == null) {
            return
        }

        // Cleared before the call, so onAppUpdate can store it again if consent is still changed,
        // and it is not replayed twice.
        pendingUpdateConfig = null
        onAppUpdate(pendingConfig)
    }

    private fun hasBackStackEntry(navController: NavController, destinationId: Int): Boolean {
        // getBackStackEntry throws IllegalArgumentException when the id is not on the back stack,
        // which is turned into false here.
        return try {
            navController.getBackStackEntry(destinationId)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    private fun updateBottomBarVisibility(destinationId: Int) {
        binding.bnvMainBottomBar.isVisible = isBottomBarDestination(destinationId)
    }

    /**
     * Toggle the badge of a specific bottom bar item.
     */
    private fun updateBadge(@IdRes menuItemId: Int, visible: Boolean) {
        // Uses getBadge rather than getOrCreateBadge, so hiding never creates a badge.
        if (!visible) {
            binding.bnvMainBottomBar.getBadge(menuItemId)?.isVisible = false
            return
        }

        val badge = binding.bnvMainBottomBar.getOrCreateBadge(menuItemId)
        badge.backgroundColor = getColor(Colors.badgeBackground)
        badge.isVisible = true
    }

    private fun resolveStartDestination() = when {
        // Blocks until the flag flow emits once; a null value counts as false. Upcoming trips win
        // over the German locale, and bookingSearch is the fallback.
        runBlocking { flagStore.readHasUpcomingTrips().first() } ?: false -> ViewIds.myTrips
        isGermanLocale -> ViewIds.germanyTab
        else -> ViewIds.bookingSearch
    }

    private fun getTabFromIntent(intent: Intent): Screen? {
        // The parcelable tab extra takes priority over the shortcut index.
        @Suppress("DEPRECATION")
        val navigationDestinationExtra: Screen? = intent.getParcelableExtra("extra_tab")
        if (navigationDestinationExtra != null) {
            return navigationDestinationExtra
        }

        val shortcutIndex = intent.getIntExtra("extra_shortcut_id", -1)
        // -1 is the default for a missing extra; for example, index 1 gives MY_TRIPS.
        val shortcutTab = if (shortcutIndex != -1) tabDestinations[shortcutIndex] else null
        if (shortcutTab != null) {
            return shortcutTab
        }

        return null
    }

    private fun handleGermanyTab() {
        // Outside the German locale the Germany item is removed. If that tab is still on the back
        // stack, HOME is navigated to, and in this locale HOME resolves to myTrips or
        // bookingSearch.
        if (!isGermanLocale) {
            binding.bnvMainBottomBar.menu.removeItem(ViewIds.germanyTab)

            val fragment = supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as? NavHostFragment
            val navController = fragment?.navController

            if (navController != null && hasBackStackEntry(navController, ViewIds.germanyTab)) {
                navigateTo(navController, Screen.HOME)
            }
        }
    }

    private fun observeViewModel() {
        loggedIn = accountViewModel.isLoggedIn()

        // Registered after loggedIn is seeded, so onLoginStateChanged compares against the current
        // state.
        accountViewModel.observeLoggedIn().observe(this) { onLoginStateChanged(it) }

        accountViewModel.observeLoginErrors().observe(this) { event ->
            event?.runOnce { error ->
                launchLogin(error as? LoginError)
            }
        }
    }

    /**
     * Main entry point of the activity for navigation based on intents.
     */
    private fun handleIntent(navController: NavController, intent: Intent = this.intent) {
        // While the consent version has changed, the intent is ignored. On a fresh start, onCreate
        // has already sent the user to the default destination.
        if (consentChecker.hasConsentVersionChanged()) {
            return
        }

        val currentLink = intent.getStringExtra("link")
        // A "link" string extra takes precedence over the intent's data URI.
        val intentUri = currentLink?.toUri() ?: intent.data
        when (val deeplink = intentUri?.let { DeepLinkParser().parse(it.toString()) }) {
            is Deeplink.AppDeeplink -> {
                DeepLinkNavigator(navController).navigate(deeplink)
            }

            else -> {
                // Reached for a missing URI and for any parse result other than AppDeeplink. The
                // tab is navigated first and the update config is applied afterwards.
                navigateTo(navController, getTabFromIntent(intent))
                handleUpdateData(intent)
            }
        }
    }

    private fun handleUpdateData(intent: Intent) {
        val updateData = intent.getParcelableExtra<AppUpdateConfig>("extra_update_data")

        if (updateData != null) {
            // isInitialScreen is true here, unlike the call in onAppUpdate.
            navigator.navigateToConfig(
                navController = navController,
                config = updateData,
                isInitialScreen = true
            )
        }
    }

    private fun navigateTo(navController: NavController, navigationDestination: Screen?) {
        if (navigationDestination == null) {
            return
        }
        val destinationIds = getDestinationIds(navigationDestination)

        // Example: BOARDING_PASSES gives myTrips, which is a bar destination and goes through
        // navigateToDestination, then lanleLor, which is not and goes through navigateIfMatching.
        destinationIds?.forEach {
            if (isBottomBarDestination(it)) {
                navigator.navigateToDestination(
                    initialDestinationScreen = it,
                    navController = navController,
                    isInitialScreen = navigationDestination == Screen.HOME
                )
            } else {
                navigator.navigateIfMatching(
                    initialDestinationScreen = it,
                    navController = navController
                )
            }
        }
    }

    private fun getDestinationIds(navDestination: Screen): Array<Int>? = when (navDestination) {
        Screen.BOARDING_PASSES -> arrayOf(ViewIds.myTrips, ViewIds.lanleLor)
        // HOME is resolved when called, so it follows the current flag and locale.
        Screen.HOME -> arrayOf(resolveStartDestination())
        Screen.BOOKING_SEARCH -> arrayOf(ViewIds.bookingSearch)
        Screen.MY_TRIPS -> arrayOf(ViewIds.myTrips)
        Screen.PROFILE -> arrayOf(ViewIds.profile)
        else -> null
    }


    private fun onTabLongClick(view: View): Boolean {
        Hook().run()
        // Returning false leaves the long click unconsumed.
        return false
    }


    private fun setupTabLongClickListeners() {
        // Long-click hooks are attached only in test modes.
        if (!BuildFlags.isAnyTestMode()) {
            return
        }

        val bottomNav = binding.bnvMainBottomBar
        // The bar's first child is treated as the container of item views; if it is not a
        // ViewGroup, nothing is attached.
        val menuView = (bottomNav.getChildAt(0) as? ViewGroup) ?: return

        for (view in menuView.children) {
            view.setOnLongClickListener(::onTabLongClick)
        }
    }


    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // The mode is stored before navigating, so it is recorded even when navigation reports
        // false.
        NavigationModeStore.mode = NavigationModeStore.fromNavigationId(item.itemId)
        // The result tells the bar whether to show the item as selected. This listener replaces
        // the one installed by setupWithNavController.
        return navigator.navigateToDestination(navController, item.itemId)
    }

    override fun hasBottomBar(): Boolean = false

    /** MainActivity itself asks for a changed privacy consent, so it stays instead of redirecting to itself. */
    override fun allowsRedirect() = false

    /**
     * Goes to HOME, which resolves the start destination again.
     */
    override fun navigateBack() = navigateTo(navController = navController, navigationDestination = Screen.HOME)

    override fun onAppUpdate(updateConfig: AppUpdateConfig) {
        // Only skippable updates are deferred; a non-skippable one navigates at once even while
        // consent has changed.
        if (consentChecker.hasConsentVersionChanged() && updateConfig.isSkippable) {
            pendingUpdateConfig = updateConfig
            return
        }

        navigator.navigateToConfig(navController, updateConfig)
    }

    private fun onLoginStateChanged(newLoginState: Boolean) {
        // Repeated states are ignored; the network state is refreshed only on a change from logged
        // out to logged in.
        if (newLoginState == loggedIn) return

        if (newLoginState) {
            refreshNetworkState()
        }

        loggedIn = newLoginState
    }

    override fun hideChrome() {
        toolbarBinding.toolbar.isGone = true
        binding.bnvMainBottomBar.isGone = true
    }

    override fun showChrome(toggleToolbar: Boolean) {
        // The bar is always shown again, but the toolbar only when toggleToolbar is true.
        if (toggleToolbar) toolbarBinding.toolbar.isVisible = true
        binding.bnvMainBottomBar.isVisible = true
    }

    override fun navigateToLogin() = launchLogin(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate so fragments restored from saved state are created by this
        // factory.
        supportFragmentManager.fragmentFactory = AppFragmentFactory()
        super.onCreate(savedInstanceState)

        // The cast fails if the layout does not hold a NavHostFragment under this id.
        val navHostExtracted = supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        this.navController = navHostExtracted.navController

        val navGraph = navController.navInflater.inflate(Card.mainGraph)
        // The start destination is set before setGraph, so the graph opens on the resolved tab.
        navGraph.setStartDestination(resolveStartDestination())
        navController.setGraph(navGraph, null)

        // Added after setGraph; NavController reports the current destination to a new listener,
        // so bar visibility is set for the start tab.
        navController.addOnDestinationChangedListener(destinationListener)

        // Set up bottom bar
        binding.bnvMainBottomBar.setupWithNavController(navController)
        binding.bnvMainBottomBar.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        binding.bnvMainBottomBar.setOnItemSelectedListener(::onMenuItemSelected)

        handleGermanyTab()
        setupTabLongClickListeners()
        observeViewModel()

        intent?.run {
            // Tracked only on a fresh start, so a recreated activity does not report the same
            // notification again.
            if (savedInstanceState == null) {
                PushNotificationTracking.trackNotification(
                    action = PushNotificationTracking.NotificationAction.PUSH_NOTIFICATION,
                    intent = this,
                    entryPointDataExtra = "extra_entry_point",
                )
            }
        }


        // Observe tab badge messages
        lifecycleScope.launch {
            // The block restarts on every start, re-running refresh and the collectors, and is
            // cancelled when the activity stops.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                importantMessageRepository.refresh()

                launch {
                    importantMessageRepository.observeMyTripsMessage()
                        .collect { message ->
                            updateBadge(ViewIds.myTrips, message != null)
                        }
                }

                launch {
                    importantMessageRepository.observeBoardingMessage()
                        .collect { message ->
                            updateBadge(ViewIds.boardingBadgeItem, message != null)
                        }
                }
            }
        }


        // On a fresh start with a changed consent version, the default destination is shown and
        // the intent is not handled.
        if (savedInstanceState == null && consentChecker.hasConsentVersionChanged()) {
            navigator.navigateToDefault(navController)
            return
        }

        // On recreation, the nav controller's restored state stands and the intent is not
        // replayed.
        if (savedInstanceState == null) {
            handleIntent(navController)
        }
    }

    override fun onDestroy() {
        val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        // The controller is looked up again through the fragment, and the same listener instance
        // is removed.
        navHostFragment.navController.removeOnDestinationChangedListener(destinationListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // The copy is taken before super.onNewIntent runs; both tracking and navigation read the
        // copy, not the passed intent.
        val intentCopy = intent.clone() as Intent
        super.onNewIntent(intent)

        // Unlike onCreate, every new intent is tracked.
        PushNotificationTracking.trackNotification(
            action = PushNotificationTracking.NotificationAction.PUSH_NOTIFICATION,
            intent = intentCopy,
            entryPointDataExtra = "extra_entry_point",
        )
        handleIntent(navController, intentCopy)
    }

    override fun inflateContent(): MainActivityBinding = MainActivityBinding.inflate(layoutInflater)

}
