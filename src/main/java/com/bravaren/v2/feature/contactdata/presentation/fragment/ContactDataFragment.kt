/*
 * Drives a contact-details form whose data, validation flags and one-shot navigation events all
 * come from a ContactDataViewModel shared across the contactDataGraph navigation graph. Each new
 * view is bound in onViewStateRestored, and onStart then builds the account-validation bridge and
 * country-selection link. On the first start of each view, onStart also attaches click listeners,
 * text watchers and LiveData observers. Typed text flows from the watchers into view-model
 * setters, and view-model state flows back through the observers into field text, field errors,
 * button state and section visibility. Loading, data and error states each switch which section is
 * shown and whether the app bar can be dragged.
 */
package com.bravaren.v2.feature.contactdata.presentation.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import androidx.navigation.navGraphViewModels
import app.accountvalidation.AccountValidationBridge
import app.accountvalidation.AccountValidationViewModel2
import app.contactdata.ContactDataViewModel
import app.contactdata.ContactDataViewModelFactory
import app.contactdata.ErrorCode
import app.contactdata.Gender
import app.contactdata.ScreenState
import app.country.CountrySelectionBinder
import app.layout.binding.CollapsingToolbarScreenBinding
import app.fullscreen.FullscreenHelper
import app.ui.helpers.TextChangedWatcher
import dev.chrisbanes.insetter.applyInsetter
import app.livedata.mapDistinct
import app.livedata.mapDistinctByType
import app.livedata.mapNotNull
import app.presentation.CountrySelectionViewModel
import app.presentation.ViewModelFactories
import app.resources.LayoutIds
import app.resources.MenuIds
import app.resources.ResourceIds
import app.resources.ViewIds
import app.session.ContactNavigator
import app.session.SessionController
import app.ui.compose.CommonErrorContent
import util.clearError
import util.setErrorResource
import util.setReadOnly
import util.setDisabledHint
import util.setTextSilently
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import accountvalidation.viewmodel.AccountValidationViewModelFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import app.theme.AppTheme

/**
 * The factories are used only by the lazy view-model delegates below, so each runs only when its
 * view model is first read.
 */
class ContactDataFragment(
    contactDataViewModelFactory: ContactDataViewModelFactory,
    accountValidationViewModelFactory: AccountValidationViewModelFactory,
    countrySelectionViewModelFactory: ViewModelFactories,
) : Fragment(LayoutIds.contactDataFragment), FullscreenHelper.Host {
    /**
     * Set in onCreate, before any view exists, because the menu handler and the event observers
     * call it.
     */
    private lateinit var navigator: SessionController
    /**
     * Points at the current view's binding; reassigned in onViewStateRestored for every new view.
     */
    private lateinit var binding: CollapsingToolbarScreenBinding
    /**
     * The binding whose view already has listeners and observers attached; null until the first
     * onStart.
     */
    private var wiredBinding: CollapsingToolbarScreenBinding? = null
    /**
     * Rebuilt on every onStart; the validation-error observer reads this field when an event
     * arrives, so it always uses the latest bridge.
     */
    private lateinit var mediator: AccountValidationBridge

    /**
     * All three view models are scoped to the contactDataGraph back-stack entry, so they outlive
     * this fragment's view and are shared with other destinations in that graph.
     */
    private val contactDataViewModel by navGraphViewModels<ContactDataViewModel>(ViewIds.contactDataGraph) {
        contactDataViewModelFactory.createFactory(this)
    }

    private val accountValidationViewModel by navGraphViewModels<AccountValidationViewModel2>(ViewIds.contactDataGraph) {
        accountValidationViewModelFactory.create(this)
    }

    private val countrySelectionViewModel by navGraphViewModels<CountrySelectionViewModel>(ViewIds.contactDataGraph) {
        countrySelectionViewModelFactory.createFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = ContactNavigator(this)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(MenuIds.contactDataMenu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, whatever its id, closes the screen and reports the selection as
        // handled.
        closeScreen()
        return true
    }

    override fun onStart() {
        super.onStart()
        mediator =
            AccountValidationBridge.create(
                contactDataViewModel,
                accountValidationViewModel,
            )

        // The returned object is not kept.
        CountrySelectionBinder.create(
            contactDataViewModel,
            countrySelectionViewModel,
        )

        FullscreenHelper.applyToFragment(this, true, false, true)
        // Runs before the wiring guard, so field appearance is reapplied on every start even when
        // wiring is skipped.
        applyFieldStates()
        // Listeners, watchers and observers stay on the view, so a later start of the same view
        // adds none again.
        if (wiredBinding === binding) return
        wiredBinding = binding
        setClickListeners()
        bindTextWatchers()
        observeScreenState()
        observeContactData()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The fragment lifecycle runs this before onStart, so binding already refers to the
        // current view when onStart compares it with wiredBinding. A recreated view produces a new
        // binding object, which fails that identity check and is wired exactly once.
        binding = CollapsingToolbarScreenBinding.bind(requireView())
        binding.coordinatorLayout.applyInsetter { type(true) { padding() } }
        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.mainToolbar)
    }

    private fun closeScreen() {
        navigator.close()
    }

    private fun applyFieldStates() {
        binding.privacyPolicy.tilFieldParent.setDisabledHint(ResourceIds.emailFieldLabel)
        binding.emailConfirmationLayout.tilFieldParent.setReadOnly(ResourceIds.countryFieldHint)
    }

    private fun observeScreenState() {
        // Drives which section is visible and fills the form through renderScreenState.
        contactDataViewModel.viewState.mapDistinctByType { it.screenState }.observe(viewLifecycleOwner) {
            renderScreenState(it)
        }
    }

    private fun observeContactData() {
        // This carries the whole data state. Loading and error states are dropped, so the
        // observers below only ever see data.
        val dataState =
            contactDataViewModel.viewState
                .mapNotNull { it?.screenState as? ScreenState.ScreenStateData }
                .map { it.state }

        // Watches the full view state rather than dataState, so a close request is acted on in
        // loading and error states too; the validation view model is told before navigation closes
        // the screen.
        contactDataViewModel.viewState.observe(viewLifecycleOwner) { state ->
            state.closeScreen?.runOnce {
                accountValidationViewModel.onClose()
                closeScreen()
            }
        }

        // The country field and the email field (privacyPolicy) have no text watchers, so a plain
        // setText here sends nothing back to the view model.
        dataState.mapDistinct { it.countryName }.observe(viewLifecycleOwner) {
            binding.emailConfirmationLayout.tilFieldParent.editText?.setText(it)
        }

        dataState.mapDistinct { it.emailAddress }.observe(viewLifecycleOwner) {
            binding.privacyPolicy.fieldInput.setText(it)
        }

        // Each mapDistinct observer below calls its setter only when its own value changes, not on
        // every state emission.
        dataState.mapDistinct { it.isSubmitButtonEnabled }.observe(viewLifecycleOwner) { isEnabled ->
            setSubmitButtonEnabled(isEnabled)
        }

        dataState.mapDistinct { it.showFirstNameValidationError }.observe(viewLifecycleOwner) { isShow ->
            showFirstnameError(isShow)
        }

        dataState.mapDistinct { it.showLastNameValidationError }.observe(viewLifecycleOwner) { isShow ->
            showLastnameError(isShow)
        }

        dataState.mapDistinct { it.showTelefoneNumberValidationError }.observe(viewLifecycleOwner) { isShow ->
            showMobileNumberError(isShow)
        }

        dataState.mapDistinct { it.showAddressStreetValidationError }.observe(viewLifecycleOwner) { isShow ->
            showAddressStreetError(isShow)
        }

        dataState.mapDistinct { it.showCityValidationError }.observe(viewLifecycleOwner) { isShow ->
            showAddressCityError(isShow)
        }

        dataState.mapDistinct { it.showPostCodeValidationError }.observe(viewLifecycleOwner) { isShow ->
            showPostcodeError(isShow)
        }

        // Sees every data emission, and each event wrapper is handled through runOnce.
        dataState.observe(viewLifecycleOwner) {
            it.openValidationDialog?.runOnce { navigator.prepare() }
            it.showValidationError?.runOnce {
                mediator.showAccountValidationError(it as ValidationError)
            }
            it.navigateToChangeUsername?.runOnce { navigator.finish() }
            it.navigationToCountrySelection?.runOnce {
                // Focus is dropped from the whole view tree before the country selection flow
                // begins.
                binding.root.clearFocus()
                navigator.begin()
            }
        }
    }

    private fun showContactData(contactData: ScreenState.ScreenStateData) {
        setScrollable(true)
        // Any gender other than FEMALE checks the male button.
        binding.languageToggle.check(
            if (contactData.state.genderSelected == Gender.FEMALE) ViewIds.genderFemale else ViewIds.genderMale,
        )
        // These are the fields that have text watchers, except the country field, and they are
        // filled through setTextSilently rather than setText.
        binding.emailConfirmationLayout.tilFieldParent.setTextSilently(contactData.state.countryName)
        binding.emailLayout.setTextSilently(contactData.state.firstName)
        binding.loginnumberLayout.setTextSilently(contactData.state.lastName)
        binding.lottieDescriptionLayout.setTextSilently(contactData.state.addressStreet)
        binding.bookingNumberOrEmailLayout.setTextSilently(contactData.state.addressCity)
        binding.lostbuchungLayout.setTextSilently(contactData.state.addressPostcode)
        binding.lostankunftdateLayout.setTextSilently(contactData.state.telephoneNumber)
    }

    private fun handleErrorState(state: ScreenState.ScreenStateError) {
        // Blocks app-bar dragging while the error content is shown.
        setScrollable(false)
        setErrorDialog(state)
    }

    private fun handleLoadingState() {
        // ScreenStateEmpty is handled here as loading: content is not touched and only dragging is
        // blocked.
        setScrollable(false)
    }

    private fun setErrorDialog(contactDataScreenStateError: ScreenState.ScreenStateError) {
        val title =
            when (contactDataScreenStateError.error) {
                // Only MAINTENANCE gets its own title; OFFLINE, TIMEOUT and GENERAL_API share the
                // general one.
                ErrorCode.MAINTENANCE -> requireContext().getString(ResourceIds.errorTitleMaintenance)
                else -> requireContext().getString(ResourceIds.errorTitleGeneral)
            }

        val subtitle =
            when (contactDataScreenStateError.error) {
                ErrorCode.MAINTENANCE -> requireContext().getString(ResourceIds.errorMessageMaintenance)
                ErrorCode.OFFLINE -> requireContext().getString(ResourceIds.errorMessageOffline)
                ErrorCode.TIMEOUT -> requireContext().getString(ResourceIds.errorMessageTimeout)
                ErrorCode.GENERAL_API -> requireContext().getString(ResourceIds.errorMessageGeneralApi)
            }

        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached.
        binding.emailConfirmationResendButton.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.emailConfirmationResendButton.setContent {
            AppTheme {
                // The retry action reloads contact data through the view model, which emits a new
                // screen state.
                CommonErrorContent(
                    title,
                    subtitle,
                    contactDataViewModel::loadContactData,
                    Modifier.padding(top = 16.dp),
                    false,
                )
            }
        }
    }

    private fun setClickListeners() {
        // The country and email fields react to clicks instead of typing; their look is set by
        // applyFieldStates.
        binding.emailConfirmationLayout.tilFieldParent.editText?.setOnClickListener {
            contactDataViewModel.onCountrySelected()
        }
        binding.privacyPolicy.tilFieldParent.editText?.setOnClickListener {
            contactDataViewModel.onEmailClicked()
        }
        binding.updateButton.setOnClickListener { contactDataViewModel.onSubmitClicked() }
        // Uncheck events are ignored, so a switch acts once, for the newly checked button. An id
        // that is neither gender button falls back to FEMALE.
        binding.languageToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                val gender =
                    if (checkedId == ViewIds.genderFemale) {
                        Gender.FEMALE
                    } else if (checkedId == ViewIds.genderMale) {
                        Gender.MALE
                    } else {
                        Gender.FEMALE
                    }

                contactDataViewModel.setGender(gender)
            }
        }
    }

    private fun setScrollable(isScrollable: Boolean) {
        // The layout params must be CoordinatorLayout params; an AppBarLayout.Behavior is created
        // if none is set yet.
        val params = binding.appbar.layoutParams as CoordinatorLayout.LayoutParams
        if (params.behavior == null) {
            params.behavior = AppBarLayout.Behavior()
        }

        // Each call installs a new drag callback that replaces the previous one. Dragging is
        // allowed in the data state and blocked in the loading and error states.
        val behavior = params.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(
            object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean = isScrollable
            },
        )
    }

    private fun setSubmitButtonEnabled(isEnabled: Boolean) {
        binding.updateButton.isEnabled = isEnabled
    }

    private fun bindTextWatchers() {
        // Each watcher forwards one field's text to its setter. The pairing
        // (bookingNumberOrEmailLayout to city, lostbuchungLayout to postcode,
        // lostankunftdateLayout to phone) matches the fields showContactData fills from state.
        binding.emailLayout.editText?.addTextChangedListener(TextChangedWatcher { contactDataViewModel.setFirstName(it) })
        binding.loginnumberLayout.editText?.addTextChangedListener(TextChangedWatcher { contactDataViewModel.setLastName(it) })
        binding.lottieDescriptionLayout.editText?.addTextChangedListener(TextChangedWatcher { contactDataViewModel.setStreet(it) })
        binding.lostbuchungLayout.editText?.addTextChangedListener(TextChangedWatcher { contactDataViewModel.setPostalCode(it) })
        binding.bookingNumberOrEmailLayout.editText?.addTextChangedListener(TextChangedWatcher { contactDataViewModel.setCity(it) })
        binding.lostankunftdateLayout.editText?.addTextChangedListener(TextChangedWatcher { contactDataViewModel.setPhoneNumber(it) })
    }

    private fun renderScreenState(contactDataScreenState: ScreenState) {
        // A ScreenState subtype other than these three leaves field contents unchanged, but
        // updateVisibility still runs and hides all three sections.
        if (contactDataScreenState is ScreenState.ScreenStateData) {
            showContactData(contactDataScreenState)
        } else if (contactDataScreenState is ScreenState.ScreenStateEmpty) {
            handleLoadingState()
        } else if (contactDataScreenState is ScreenState.ScreenStateError) {
            handleErrorState(contactDataScreenState)
        }

        // For example, an error state leaves bottomViewScrollView and lottieAnimationView GONE and
        // emailConfirmationResendButton VISIBLE.
        updateVisibility(contactDataScreenState)
    }

    private fun updateVisibility(state: ScreenState) {
        // Exactly one of the three sections is visible for each known state: the form for data,
        // the animation for empty, the error content for error.
        binding.bottomViewScrollView.visibility = if (state is ScreenState.ScreenStateData) View.VISIBLE else View.GONE
        binding.lottieAnimationView.visibility = if (state is ScreenState.ScreenStateEmpty) View.VISIBLE else View.GONE
        binding.emailConfirmationResendButton.visibility = if (state is ScreenState.ScreenStateError) View.VISIBLE else View.GONE
    }

    private fun showAddressCityError(showError: Boolean) {
        applyFieldError(binding.bookingNumberOrEmailLayout, showError, ResourceIds.cityError)
    }

    private fun showAddressStreetError(showError: Boolean) {
        applyFieldError(binding.lottieDescriptionLayout, showError, ResourceIds.streetError)
    }

    private fun showFirstnameError(showError: Boolean) {
        applyFieldError(binding.emailLayout, showError, ResourceIds.nameError)
    }

    private fun showLastnameError(showError: Boolean) {
        applyFieldError(binding.loginnumberLayout, showError, ResourceIds.nameError)
    }

    private fun showMobileNumberError(showError: Boolean) {
        applyFieldError(binding.lostankunftdateLayout, showError, ResourceIds.mobileNumberError)
        // The helper text is hidden while the error is shown and restored when it clears, so the
        // two never appear together.
        binding.lostankunftdateLayout.isHelperTextEnabled = !showError
    }

    private fun showPostcodeError(showError: Boolean) {
        applyFieldError(binding.lostbuchungLayout, showError, ResourceIds.postcodeError)
    }

    private fun applyFieldError (
        layout: TextInputLayout,
        showError: Boolean,
        @StringRes stringRes: Int,
    ) {
        // Passing false clears the layout's error.
        if (showError) {
            layout.setErrorResource(stringRes)
        } else {
            layout.clearError()
        }
    }

    /**
     * FullscreenHelper.Host lookup by id; requireView throws if no view exists yet.
     */
    override fun getInsetView(): View = requireView().findViewById<View>(ViewIds.insetView)
}
