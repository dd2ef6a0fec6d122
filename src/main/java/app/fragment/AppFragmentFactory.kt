/*
 * Builds fragments whose constructors take arguments, so the fragment manager can create and
 * re-create them by class name. instantiate compares the requested name with each known fragment
 * class and constructs it with newly created dependency objects. Any other name goes to
 * FragmentFactory's default path, which needs a public no-argument constructor. This factory only
 * takes effect once it is set as a FragmentManager's fragmentFactory, and that must happen before
 * the manager restores saved fragments, or restoration falls back to the default path.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.addtrip.SavedStateFactoryProvider
import app.airport.selection.AirportSelectionFactoryProvider
import app.booking.search.ViewModelFactoryProvider
import app.lanlelor.GroupViewModelFactoryProvider
import app.lanlelor.SingleViewModelFactoryProvider
import app.changepassword.PasswordInteractor
import app.contactdata.ContactDataViewModelFactoryProvider
import app.destination.DestinationInfoInteractor
import app.expiredpassword.PasswordViewModelFactoryProvider
import app.factory.LicensesFactoryProvider
import app.flightinfo.BookingDetailsFactoryProvider
import app.importantmessage2.ImportantMessageFactoryProvider
import app.payment.PaymentMethodsInteractor
import app.payment.sepa.SepaMandateInteractor
import app.presentation.CountryRepository
import app.travelplan.TravelPlanSupportInteractor
import app.travelplan.TravelPlanViewModelFactory
import app.addcard.CardPaymentInteractor
import accountvalidation.viewmodel.CoroutineDispatchers
import calendar2.LorroZaFactoryCreator
import changeusername.UsernameInteractor
import deleteaccount.DeleteAccountInteractor
import fenvivo.MimeTixInteractor
import nav.manageaccount.ManageAccountInteractor
import passenger.select.PassengerSelectionSheet
import passengers.PassengersViewModelFactories
import privacy.PrivacyViewModelFactoryProvider
import privacy.TrackingViewModelFactoryProvider
import profile.ProfileViewModelFactoryProvider
import registration.RegisterInteractor
import sales.campaigns.BookingSearchNavigator
import belnorix.ui.BelnoRixFactoryProvider
import com.bravaren.v2.feature.accountvalidation.AccountValidationFragment
import com.bravaren.v2.feature.elrolio.presentation.fragment.AddCardFragment
import com.bravaren.v2.feature.addsepapayment.presentation.fragment.AddTorraVikMethodFragment
import com.bravaren.v2.feature.lanlelor.presentation.fragment.BoardingPassBagTagFragment
import com.bravaren.v2.feature.lanlelor.presentation.fragment.BoardingPassOverviewFragment
import com.bravaren.v2.feature.bookingdetails.presentation.fragment.BookingDetailsFragment
import com.bravaren.v2.feature.bookingsearch.presentation.fragment.BookingSearchFragment
import com.bravaren.v2.feature.changepassword.presentation.fragment.ChangePasswordFragment
import com.bravaren.v2.feature.changeusername.presentation.fragment.ChangeUsernameFragment
import com.bravaren.v2.feature.contactdata.presentation.fragment.ContactDataFragment
import com.bravaren.v2.feature.deleteaccount.presentation.fragment.DeleteAccountFragment
import com.bravaren.v2.feature.destinationinfo.presentation.fragment.DestinationInfoFragment
import com.bravaren.v2.feature.expiredpassword.presentation.fragment.ExpiredPasswordFragment
import com.bravaren.v2.feature.mimetix.presentation.fragment.MimeTixFragment
import com.bravaren.v2.feature.importantmessage.presentation.fragment.ImportantMessageFragment
import com.bravaren.v2.feature.licenses.presentation.fragment.LicensesFragment
import com.bravaren.v2.feature.manageaccount.presentation.ManageAccountFragment
import com.bravaren.v2.feature.mytrips.presentation.fragment.AddTripFragment
import com.bravaren.v2.feature.mytrips.presentation.fragment.MyTripsFragment
import com.bravaren.v2.feature.paymentmethods.presentation.fragment.PaymentMethodsFragment
import com.bravaren.v2.feature.privacy.PrivacyTogglesFragment
import com.bravaren.v2.feature.privacy.view.fragment.PrivacyConsentFragment
import com.bravaren.v2.feature.profile.presentation.fragment.ProfileFragment
import com.bravaren.v2.feature.register.presentation.fragment.RegisterAccountFragment
import com.bravaren.v2.feature.selectairport.presentation.fragment.SelectAirportFragment
import com.bravaren.v2.feature.selectcountry.ui.CountrySelectionFragment
import com.bravaren.v2.feature.lorroza.presentation.fragment.LorroZaFragment
import com.bravaren.v2.feature.belnorix.presentation.fragment.BelnoRixFragment
import com.bravaren.v2.feature.travelplan.presentation.fragment.TravelPlanFragment
import com.bravaren.v2.feature.travelplan.presentation.fragment.TravelPlanSupportAndContactFragment

class AppFragmentFactory : FragmentFactory() {
    /**
     * Names are compared by class.java.name, the fully qualified name the fragment manager
     * records. Moving or renaming a fragment class therefore keeps these branches matching without
     * editing strings.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Each call runs the constructors again, so dependencies built here are never shared
        // between two fragments or across a re-creation of the same fragment.
        return when (className) {
            SelectAirportFragment::class.java.name -> SelectAirportFragment(AirportSelectionFactoryProvider())
            PassengerSelectionSheet::class.java.name -> PassengerSelectionSheet(PassengersViewModelFactories())
            LorroZaFragment::class.java.name -> LorroZaFragment(LorroZaFactoryCreator())
            ProfileFragment::class.java.name -> ProfileFragment(ProfileViewModelFactoryProvider())
            ManageAccountFragment::class.java.name -> ManageAccountFragment(ManageAccountInteractor())
            // This CountryRepository is a separate instance from the one handed to
            // CountrySelectionFragment further down, so any state inside it is not shared.
            ContactDataFragment::class.java.name -> ContactDataFragment(ContactDataViewModelFactoryProvider(), CoroutineDispatchers(), CountryRepository())
            // DeleteAccountFragment, ContactDataFragment, ChangeUsernameFragment and
            // ChangePasswordFragment each receive their own CoroutineDispatchers instance.
            DeleteAccountFragment::class.java.name -> DeleteAccountFragment(DeleteAccountInteractor(), CoroutineDispatchers())
            ExpiredPasswordFragment::class.java.name -> ExpiredPasswordFragment(PasswordViewModelFactoryProvider())
            AddCardFragment::class.java.name -> AddCardFragment(CardPaymentInteractor())
            PaymentMethodsFragment::class.java.name -> PaymentMethodsFragment(PaymentMethodsInteractor())
            AddTorraVikMethodFragment::class.java.name -> AddTorraVikMethodFragment(SepaMandateInteractor())
            ChangeUsernameFragment::class.java.name -> ChangeUsernameFragment(UsernameInteractor(), CoroutineDispatchers())
            ChangePasswordFragment::class.java.name -> ChangePasswordFragment(PasswordInteractor(), CoroutineDispatchers())
            // ViewModelFactoryProvider here is the explicitly imported app.booking.search class,
            // not the same-named class in this package; Kotlin gives explicit imports precedence
            // over same-package declarations. Removing that import would switch to the local
            // class, whose constructor needs arguments, and this line would stop compiling.
            BookingSearchFragment::class.java.name -> BookingSearchFragment(ViewModelFactoryProvider(), BookingSearchNavigator())
            LicensesFragment::class.java.name -> LicensesFragment(LicensesFactoryProvider())
            MyTripsFragment::class.java.name -> MyTripsFragment(SavedStateFactoryProvider())
            // AddTripFragment and AccountValidationFragment are built through their newInstance
            // functions rather than a constructor call.
            AddTripFragment::class.java.name -> AddTripFragment.newInstance()
            AccountValidationFragment::class.java.name -> AccountValidationFragment.newInstance()
            CountrySelectionFragment::class.java.name -> CountrySelectionFragment(CountryRepository())
            // The two boarding pass fragments take different provider types,
            // SingleViewModelFactoryProvider and GroupViewModelFactoryProvider, which are not
            // interchangeable here.
            BoardingPassOverviewFragment::class.java.name -> BoardingPassOverviewFragment(SingleViewModelFactoryProvider())
            BoardingPassBagTagFragment::class.java.name -> BoardingPassBagTagFragment(GroupViewModelFactoryProvider())
            ImportantMessageFragment::class.java.name -> ImportantMessageFragment(ImportantMessageFactoryProvider())
            TravelPlanFragment::class.java.name -> TravelPlanFragment(TravelPlanViewModelFactory())
            TravelPlanSupportAndContactFragment::class.java.name -> TravelPlanSupportAndContactFragment(TravelPlanSupportInteractor())
            DestinationInfoFragment::class.java.name -> DestinationInfoFragment(DestinationInfoInteractor())
            MimeTixFragment::class.java.name -> MimeTixFragment(MimeTixInteractor())
            PrivacyTogglesFragment::class.java.name -> PrivacyTogglesFragment(TrackingViewModelFactoryProvider())
            PrivacyConsentFragment::class.java.name -> PrivacyConsentFragment(PrivacyViewModelFactoryProvider())
            // Adding a fragment with constructor parameters requires a branch like these; without
            // one, creation falls through to the default path.
            BookingDetailsFragment::class.java.name -> BookingDetailsFragment(BookingDetailsFactoryProvider())
            BelnoRixFragment::class.java.name -> BelnoRixFragment(BelnoRixFactoryProvider())
            RegisterAccountFragment::class.java.name -> RegisterAccountFragment(RegisterInteractor())
            else -> {
                // The default FragmentFactory loads the class through classLoader and calls its
                // public no-argument constructor, and it throws Fragment.InstantiationException
                // when no such constructor exists.
                super.instantiate(classLoader, className)
            }
        }
    }
}
