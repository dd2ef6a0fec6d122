package app.settings

import android.os.Build
import app.manageaccount.model.NavigationDestination
import app.manageaccount.model.ProfileItem
import app.manageaccount.model.Section
import app.resources.Drawables
import app.resources.ResourceIds

class SettingsSections {
    companion object {
        /**
         * Only this item and PAYMENT_METHOD_ITEM set hasPayment to true.
         */
        private val CONTACT_DATA_ITEM = ProfileItem(
            icon = Drawables.icContactData,
            label = ResourceIds.contactDataLabel,
            hasPayment = true,
            navigationDestination = NavigationDestination.CONTACT_DATA,
        )

        private val PAYMENT_METHOD_ITEM = ProfileItem(
            icon = Drawables.icPaymentMethod,
            label = ResourceIds.paymentMethodLabel,
            hasPayment = true,
            navigationDestination = NavigationDestination.PAYMENT_METHOD,
        )

        private val MANAGE_ACCOUNT_ITEM = ProfileItem(
            icon = Drawables.icManageAccount,
            label = ResourceIds.manageAccountLabel,
            hasPayment = false,
            navigationDestination = NavigationDestination.MANAGE_ACCOUNT,
        )

        private val PRIVACY_TOGGLES_ITEM = ProfileItem(
            icon = Drawables.icPrivacyToggles,
            label = ResourceIds.privacyTogglesLabel,
            hasPayment = false,
            navigationDestination = NavigationDestination.PRIVACY_TOGGLES,
        )

        private val LEGAL_ITEM = ProfileItem(
            icon = Drawables.icLegal,
            label = ResourceIds.legalLabel,
            hasPayment = false,
            navigationDestination = NavigationDestination.LEGAL,
        )

        private val FAQ_ITEM = ProfileItem(
            icon = Drawables.icFaq,
            label = ResourceIds.faqLabel,
            hasPayment = false,
            navigationDestination = NavigationDestination.FAQ,
        )

        private val FLIGHT_STATUS_ITEM = ProfileItem(
            icon = Drawables.icFlightStatus,
            label = ResourceIds.flightStatusLabel,
            hasPayment = false,
            navigationDestination = NavigationDestination.FLIGHT_STATUS,
        )

        private val NEWS_ITEM = ProfileItem(
            icon = Drawables.icNews,
            label = ResourceIds.newsLabel,
            hasPayment = false,
            navigationDestination = NavigationDestination.NEWS,
        )

        private val FEEDBACK_ITEM = ProfileItem(
            icon = Drawables.icFeedback,
            label = ResourceIds.feedbackLabel,
            hasPayment = false,
            navigationDestination = NavigationDestination.FEEDBACK,
        )

        private val CONTACT_ITEM = ProfileItem(
            icon = Drawables.icContact,
            label = ResourceIds.contactLabel,
            hasPayment = false,
            navigationDestination = NavigationDestination.CONTACT,
        )

        private val LANGUAGE_SETTINGS_ITEM = ProfileItem(
            icon = Drawables.icLanguageSettings,
            label = ResourceIds.languageSettingsLabel,
            hasPayment = false,
            navigationDestination = NavigationDestination.LANGUAGE_SETTINGS,
        )
    }

    /**
     * Built once per instance, so the strategy flag is read only at construction; a later flag
     * change needs a new SettingsSections.
     */
    private val helpSection = Section(
        title = ResourceIds.helpSectionTitle,
        items = buildList {
            add(FAQ_ITEM)
            add(FLIGHT_STATUS_ITEM)
            add(NEWS_ITEM)
            // Feedback sits between news and contact only when the build strategy enables it.
            if (buildstuff.strategy.isEnabled) {
                add(FEEDBACK_ITEM)
            }
            add(CONTACT_ITEM)
        },
    )

    /**
     * Rebuilt on each call so the login state is current; manage account is added only for
     * logged-in users.
     */
    private fun buildAccountSection(isLoggedIn: Boolean) = Section(
        title = 0,
        items = buildList {
            add(CONTACT_DATA_ITEM)
            add(PAYMENT_METHOD_ITEM)

            if (isLoggedIn) {
                add(MANAGE_ACCOUNT_ITEM)
            }
        },
    )

    private fun buildPrivacySection() = Section(
        title = ResourceIds.privacySectionTitle,
        items = listOf(PRIVACY_TOGGLES_ITEM, LEGAL_ITEM),
    )

    private fun buildLanguageSection() = Section(
        title = ResourceIds.languageSectionTitle,
        items = buildList {
            // Below API 33 (TIRAMISU) this section is still returned, just with an empty item
            // list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(LANGUAGE_SETTINGS_ITEM)
            }
        },
    )

    /**
     * Always returns four sections in display order: account, help, language, privacy.
     */
    fun getSections(isLoggedIn: Boolean): List<Section> = buildList {
        add(buildAccountSection(isLoggedIn))
        add(helpSection)
        add(buildLanguageSection())
        add(buildPrivacySection())
    }
}
