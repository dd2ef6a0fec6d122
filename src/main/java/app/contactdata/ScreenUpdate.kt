/*
 * Builds state transitions for the contact data screen: each companion factory wraps a function
 * from the current ViewState to a new one and passes it to TransitionAdapter. Field setters route
 * through applyValues, which only acts while the screen shows data and recomputes whether
 * submitting is enabled. It does this by comparing the edited values with savedValues, which lives
 * in the companion and is shared by every ScreenUpdate. setValues must run before any edit, and
 * resetScreen clears the baseline. Errors either replace the whole screen state or, when data is
 * shown, raise a one-time validation event.
 */
package app.contactdata

import accountvalidation.viewmodel.AccountValidationViewModel.ErrorKind
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import app.destination.ui.TransitionAdapter
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import app.contactdata.ContactDataViewState as ViewState

class ScreenUpdate private constructor(update: (ViewState) -> ViewState) : TransitionAdapter<ViewState>(update) {

    companion object {

        // Values first shown on the screen, used to tell whether the user changed anything
        private var savedValues: ContactDataScreenValues? = null

        fun setScreenState(screenState: ScreenState) = ScreenUpdate {
            it.copy(screenState = screenState)
        }

        /**
         * Clearing savedValues lets the next setValues record a fresh baseline.
         */
        fun resetScreen() = ScreenUpdate {
            savedValues = null
            it.copy(screenState = ScreenState.ScreenStateEmpty)
        }

        fun setValues(values: ContactDataScreenValues) = ScreenUpdate {
            // Only the first call after a reset records the baseline, so later calls keep
            // comparing against the values shown first. This call does not recompute
            // isSubmitButtonEnabled; the flag inside values is kept as passed.
            if (savedValues == null) {
                savedValues = values
            }
            it.copy(screenState = ScreenState.ScreenStateData(values))
        }

        fun clearSaving() = ScreenUpdate {
            // Replaces the pending country-selection action with a new OneTimeAction and
            // recomputes the submit flag like any other edit.
            it.applyValues { copy(navigationToCountrySelection = OneTimeAction()) }
        }

        fun setAddressCity(addressCity: String, showCityValidationError: Boolean) = ScreenUpdate {
            it.applyValues { copy(addressCity = addressCity, showCityValidationError = showCityValidationError) }
        }

        fun setPostcode(postcode: String, showPostCodeValidationError: Boolean) = ScreenUpdate {
            it.applyValues { copy(addressPostcode = postcode, showPostCodeValidationError = showPostCodeValidationError) }
        }

        fun setAddressStreet(
            addressStreet: String,
            showAddressStreetValidationError: Boolean
        ) = ScreenUpdate {
            it.applyValues {
                copy(
                    addressStreet = addressStreet,
                    showAddressStreetValidationError = showAddressStreetValidationError
                )
            }
        }

        fun setTitle(title: Gender) = ScreenUpdate {
            it.applyValues { copy(genderSelected = title) }
        }

        fun setUsername(username: String) = ScreenUpdate {
            it.applyValues {
                copy(emailAddress = username)
            }
        }

        fun setFirstName(firstName: String, showFirstNameValidationError: Boolean) = ScreenUpdate {
            it.applyValues { copy(firstName = firstName, showFirstNameValidationError = showFirstNameValidationError) }
        }

        fun setLastName(lastName: String, showLastNameValidationError: Boolean) = ScreenUpdate {
            it.applyValues { copy(lastName = lastName, showLastNameValidationError = showLastNameValidationError) }
        }

        fun setPhoneNumber(number: String, showTelefoneNumberValidationError: Boolean) = ScreenUpdate {
            it.applyValues {
                copy(
                    telephoneNumber = number,
                    showTelefoneNumberValidationError = showTelefoneNumberValidationError
                )
            }
        }

        fun setRegion(region: String?) = ScreenUpdate {
            it.applyValues { copy(countryName = region) }
        }

        fun setGeneralApiError() = ScreenUpdate {
            // Before any data has loaded, the whole screen turns into a GENERAL_API error. Once
            // data is shown, the fields stay and a one-time GENERAL_UNKNOWN event is raised
            // instead.
            if (it.screenState is ScreenState.ScreenStateEmpty) {
                it.copy(screenState = ScreenState.ScreenStateError(app.contactdata.ErrorCode.GENERAL_API))
            } else it.applyValues {
                copy(
                    showValidationError = OneTimeEvent(
                        ValidationError.PredefinedError(
                            ErrorKind.GENERAL_UNKNOWN
                        )
                    )
                )
            }
        }

        fun setServerError(error: ValidationError) = ScreenUpdate {
            // When the screen holds no data, applyValues returns the state unchanged, so this
            // error is dropped.
            it.applyValues { copy(showValidationError = OneTimeEvent(error)) }
        }

        fun clearValidating() = ScreenUpdate {
            it.applyValues { copy(openValidationDialog = OneTimeAction()) }
        }

        fun clearSubmitting() = ScreenUpdate {
            it.applyValues { copy(navigateToChangeUsername = OneTimeAction()) }
        }

        fun stopLoading() = ScreenUpdate {
            // Sets closeScreen whatever the screen state is, without going through applyValues.
            it.copy(closeScreen = OneTimeAction())
        }

        fun setError(error: ErrorCode) = ScreenUpdate {
            it.copy(screenState = ScreenState.ScreenStateError(error))
        }

        /**
         * Compares eight fields. emailAddress and the validation flags are not compared, so
         * setUsername alone never enables submitting.
         */
        private infix fun ContactDataScreenValues.valuesDiffer(other: ContactDataScreenValues): Boolean {
            return this.genderSelected != other.genderSelected
                    || !this.firstName.equalsNullSafe(other.firstName)
                    || !this.lastName.equalsNullSafe(other.lastName)
                    || !this.addressStreet.equalsNullSafe(other.addressStreet)
                    || !this.addressPostcode.equalsNullSafe(other.addressPostcode)
                    || !this.addressCity.equalsNullSafe(other.addressCity)
                    || !this.telephoneNumber.equalsNullSafe(other.telephoneNumber)
                    || !this.countryName.equalsNullSafe(other.countryName)
        }

        /**
         * Treats null and empty as equal. For example, null against "" gives true, so clearing a
         * field that started as null counts as no change.
         */
        private fun String?.equalsNullSafe(other: String?): Boolean {
            val a = this ?: ""
            val b = other ?: ""
            return a == b
        }

        // Updates the shown values; submitting is enabled only if they differ from the
        // saved values and no field shows a validation error
        private inline fun ViewState.applyValues(
            reduce: ContactDataScreenValues.() -> ContactDataScreenValues
        ): ViewState {
            // Empty and error states pass through untouched, so any setter called before setValues
            // is ignored.
            val screenData = this.screenState as? ScreenState.ScreenStateData ?: return this
            val reduced = screenData.state.reduce()
            // savedValues being null makes the comparison null, and == true turns that into false.
            // For example, with a saved firstName "Ann" edited to "Anna" and no error flags, the
            // result is true. With showFirstNameValidationError set, it is false.
            val enableButton = savedValues?.valuesDiffer(reduced) == true &&
                    !reduced.showFirstNameValidationError &&
                    !reduced.showLastNameValidationError &&
                    !reduced.showTelefoneNumberValidationError &&
                    !reduced.showAddressStreetValidationError &&
                    !reduced.showPostCodeValidationError &&
                    !reduced.showCityValidationError
            return this.copy(
                screenState = ScreenState.ScreenStateData(reduced.copy(isSubmitButtonEnabled = enableButton))
            )
        }
    }
}
