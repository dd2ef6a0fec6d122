/*
 * Builds the settings screen's ordered sections from fixed profile items kept in the companion.
 * getSections always returns four sections, in this order: account, help, language, privacy. The
 * account and language sections are rebuilt on each call, so the login state and SDK level are
 * read fresh each time, while the help section is built once per instance. A section can come back
 * with no items, as language does below API 33.
 */
package app.settings

import android.os.Build
import app.manageaccount.model.NavigationDestination
import app.manageaccount.model.ProfileItem
import app.manageaccount.model.Section
import app.resources.Drawables
import app.resources.ResourceIds
import app.state.Services

class SettingsSections {
    /**
     * Shared by all instances; each ProfileItem pairs an icon and a caption resource with the
     * destination it navigates to.
     */
    companion object {
        /**
         * Only this item and PAYMENT_METHOD_ITEM set requiresLogin to true.
         */
        private val CONTACT_DATA_ITEM = ProfileItem(
            icon = Drawables.icContactData,
            caption = ResourceIds.contactDataLabel,
            requiresLogin = true,
            navigationDestination = NavigationDestination.CONTACT_DATA,
        )

        private val PAYMENT_METHOD_ITEM = ProfileItem(
            icon = Drawables.icPaymentMethod,
            caption = ResourceIds.paymentMethodLabel,
            requiresLogin = true,
            navigationDestination = NavigationDestination.PAYMENT_METHOD,
        )

        private val MANAGE_ACCOUNT_ITEM = ProfileItem(
            icon = Drawables.icManageAccount,
            caption = ResourceIds.manageAccountLabel,
            requiresLogin = false,
            navigationDestination = NavigationDestination.MANAGE_ACCOUNT,
        )

        private val PRIVACY_TOGGLES_ITEM = ProfileItem(
            icon = Drawables.icPrivacyToggles,
            caption = ResourceIds.privacyTogglesLabel,
            requiresLogin = false,
            navigationDestination = NavigationDestination.PRIVACY_TOGGLES,
        )

        private val LEGAL_ITEM = ProfileItem(
            icon = Drawables.icLegal,
            caption = ResourceIds.legalLabel,
            requiresLogin = false,
            navigationDestination = NavigationDestination.LEGAL,
        )

        private val FAQ_ITEM = ProfileItem(
            icon = Drawables.icFaq,
            caption = ResourceIds.faqLabel,
            requiresLogin = false,
            navigationDestination = NavigationDestination.FAQ,
        )

        private val FLIGHT_STATUS_ITEM = ProfileItem(
            icon = Drawables.icFlightStatus,
            caption = ResourceIds.flightStatusLabel,
            requiresLogin = false,
            navigationDestination = NavigationDestination.FLIGHT_STATUS,
        )

        private val NEWS_ITEM = ProfileItem(
            icon = Drawables.icNews,
            caption = ResourceIds.newsLabel,
            requiresLogin = false,
            navigationDestination = NavigationDestination.NEWS,
        )

        private val FEEDBACK_ITEM = ProfileItem(
            icon = Drawables.icFeedback,
            caption = ResourceIds.feedbackLabel,
            requiresLogin = false,
            navigationDestination = NavigationDestination.FEEDBACK,
        )

        private val CONTACT_ITEM = ProfileItem(
            icon = Drawables.icContact,
            caption = ResourceIds.contactLabel,
            requiresLogin = false,
            navigationDestination = NavigationDestination.CONTACT,
        )

        private val LANGUAGE_SETTINGS_ITEM = ProfileItem(
            icon = Drawables.icLanguageSettings,
            caption = ResourceIds.languageSettingsLabel,
            requiresLogin = false,
            navigationDestination = NavigationDestination.LANGUAGE_SETTINGS,
        )
    }

    /**
     * Built once per instance, so the analytics tracker flag is read only at construction; a later flag
     * change needs a new SettingsSections.
     */
    private val helpSection = Section(
        name = ResourceIds.helpSectionTitle,
        items = buildList {
            // Items are added in display order: FAQ, flight status, news, the optional feedback
            // item, then contact, so the section holds five items with the tracker enabled and
            // four without.
            add(FAQ_ITEM)
            add(FLIGHT_STATUS_ITEM)
            add(NEWS_ITEM)
            // Feedback sits between news and contact only when the analytics tracker is enabled.
            if (Services.analyticsTracker.isEnabled) {
                add(FEEDBACK_ITEM)
            }
            add(CONTACT_ITEM)
        },
    )

    /**
     * Passes 0 as the name, where the other sections pass a title resource from ResourceIds.
     */
    private fun buildAccountSection(isLoggedIn: Boolean) = Section(
        name = 0,
        items = buildList {
            // These two items are added even when isLoggedIn is false.
            add(CONTACT_DATA_ITEM)
            add(PAYMENT_METHOD_ITEM)

            // Gives two items when logged out and three when logged in.
            if (isLoggedIn) {
                add(MANAGE_ACCOUNT_ITEM)
            }
        },
    )

    /**
     * Always the same two items, though a new Section is built on each call.
     */
    private fun buildPrivacySection() = Section(
        name = ResourceIds.privacySectionTitle,
        items = listOf(PRIVACY_TOGGLES_ITEM, LEGAL_ITEM),
    )

    private fun buildLanguageSection() = Section(
        name = ResourceIds.languageSectionTitle,
        items = buildList {
            // On API levels below 33 the section is still added by getSections, but with an empty
            // item list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(LANGUAGE_SETTINGS_ITEM)
            }
        },
    )

    /**
     * Example: logged out, on API 32, with analytics off, the four sections hold 2, 4, 0 and 2
     * items.
     */
    fun getSections(isLoggedIn: Boolean): List<Section> = buildList {
        add(buildAccountSection(isLoggedIn))
        add(helpSection)
        add(buildLanguageSection())
        add(buildPrivacySection())
    }
}
