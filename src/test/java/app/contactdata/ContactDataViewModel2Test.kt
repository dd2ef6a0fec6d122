/*
 * Drives a contact-data screen end to end: loading a freshly registered account, editing fields,
 * picking a country through the picker's filter, and saving once the password check succeeds.
 * Screen puts the three view models on one Robolectric activity, wires them together with the
 * bridge and the binder, and records the one-shot close and error events. Every read goes through
 * await, because the loads and saves reach the server asynchronously. A second Screen builds a new
 * activity with new view models, which is how the test reads back what was stored.
 */
package app.contactdata

import accountvalidation.viewmodel.AccountValidationViewModel.ErrorKind
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import accountvalidation.viewmodel.CoroutineDispatchers
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.AppAccounts
import com.renrilor.android.await
import app.accountvalidation.AccountValidationBridge
import app.accountvalidation.AccountValidationViewModel2
import app.country.CountrySelectionBinder
import app.presentation.CountryRepository
import app.presentation.CountrySelectionViewModel
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Editing the contact data as its fragment drives the three view models of the contact-data graph
 * (contact data, account validation, country selection), against the stand-in server.
 */
@RunWith(AppTestRunner::class)
class ContactDataViewModel2Test {

    /**
     * The server and the validated network are set up before any Screen exists, because each
     * Screen starts loading as soon as its view models are created.
     */
    init {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    /**
     * Each instance has its own activity, so its view models are never shared with another Screen.
     */
    private class Screen {
        private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val contact = ViewModelProvider(activity, ContactDataViewModelFactoryProvider().createFactory(activity))[ContactDataViewModel::class.java]
        val validation = ViewModelProvider(activity, CoroutineDispatchers().create(activity))[AccountValidationViewModel2::class.java]
        val countries = ViewModelProvider(activity, CountryRepository().createFactory(activity))[CountrySelectionViewModel::class.java]
        var closed = 0
        val errors = mutableListOf<Any>()

        init {
            // The two connections are made before the observers are added, so the observers see
            // every state the connected view models produce.
            AccountValidationBridge.create(contact, validation)
            CountrySelectionBinder.create(contact, countries)
            // The empty observers only keep these states observed for the lifetime of the test.
            validation.state.observeForever { }
            countries.observeState().observeForever { }
            // runOnce consumes each one-shot event a single time, so a repeated emission of the
            // same state neither counts a second close nor records an error twice.
            contact.viewState.observeForever { state ->
                state.closeScreen?.runOnce { closed++ }
                (state.screenState as? ScreenState.ScreenStateData)?.state?.showValidationError?.runOnce { errors += it }
            }
        }

        /**
         * Waits until the screen state holds data and returns it; states still without data do not
         * count.
         */
        fun values() = await("the contact data") { (contact.viewState.value?.screenState as? ScreenState.ScreenStateData)?.state }
    }

    @Test
    fun contactDataIsLoadedEditedWithTheCountryPickerAndSavedAfterThePasswordIsConfirmed() {
        val email = AppAccounts.registerAndLogIn()
        val screen = Screen()
        val loaded = screen.values()
        // A new account has the registered names and e-mail but no country yet.
        assertEquals(listOf("Jana", "Berg", email, null), listOf(loaded.firstName, loaded.lastName, loaded.emailAddress, loaded.countryName))

        screen.contact.setGender(Gender.MALE)
        screen.contact.setFirstName("Jan")
        screen.contact.setStreet("Hauptstraße 5")
        screen.contact.setPostalCode("1010")
        screen.contact.setCity("Wien")
        screen.contact.setPhoneNumber("+43 660 1234567")
        // The country picker lists the countries by name; a query narrows the list.
        screen.contact.onCountrySelected()
        // "aust" matches both names regardless of case, and the list is ordered by name.
        screen.countries.onFilterTextChanged("aust")
        assertEquals(listOf("Australia", "Austria"), screen.countries.observeState().value!!.selectableCountries)
        screen.countries.onCountrySelected("Austria")

        val edited = screen.values()
        assertEquals("Austria", edited.countryName)
        // The street was entered with ß and comes back with ss, so it is normalised before it is
        // shown.
        assertEquals("Hauptstrasse 5", edited.addressStreet)
        // Each field is checked with its own pattern: a street with a house number is valid.
        assertEquals(listOf(false, false, false, false, false),
            edited.run { listOf(showFirstNameValidationError, showAddressStreetValidationError, showPostCodeValidationError, showCityValidationError, showTelefoneNumberValidationError) })
        // All five field checks pass, and the submit button is enabled.
        assertTrue(edited.isSubmitButtonEnabled)

        // A wrong password in the account validation keeps the screen open with an error.
        screen.contact.onSubmitClicked()
        // A wrong password yields the general unknown error, and the close count stays at zero.
        screen.validation.onVerifyClicked("wrong-password")
        assertEquals(ValidationError.PredefinedError(ErrorKind.GENERAL_UNKNOWN), await("the error") { screen.errors.firstOrNull() })
        assertEquals(0, screen.closed)

        screen.validation.onVerifyClicked(AppAccounts.PASSWORD)
        // The right password saves and closes the screen once.
        await("the screen to close") { screen.closed.takeIf { it == 1 } }

        // Opened again, the screen loads what the server stored.
        val saved = Screen().values()
        assertEquals(Gender.MALE, saved.genderSelected)
        assertEquals(listOf("Jan", "Hauptstrasse 5", "1010", "Wien", "Austria", "+43 660 1234567"),
            saved.run { listOf(firstName, addressStreet, addressPostcode, addressCity, countryName, telephoneNumber) })
        assertFalse(saved.showAddressStreetValidationError)
        // Nothing is pending after a fresh load: the reloaded street passes its check and no
        // validation error is waiting.
        assertNull(saved.showValidationError)
    }
}
