/*
 * Shows a user's bookings in two swipe-refreshable lists, current and expired, on a two-tab pager,
 * with a collapsible record-locator login area above them. Data loads run on a shared executor and
 * report back through static callback classes, which hand results to the fragment via
 * withFragment; refreshInProgress makes sure only one current-bookings load runs at a time.
 * Submitting the login area stores the credentials, runs the login in the background and shows a
 * progress dialog that the login callback dismisses. A login result with a status other than 4
 * opens the booking detail screen, and so does tapping a booking. Views are bound in onCreateView
 * and unbound in onDestroyView, so view fields can be null when late callbacks arrive.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import base.core.api.remote.dto.booking.request.BookingDetailRequest;
import base.core.app.domain.BookingRepository;
import base.core.app.domain.LoginHelper;
import base.core.app.domain.LoginRepository;
import base.core.app.domain.model.Booking;
import base.core.app.domain.model.LoginResult;
import base.core.app.infra.analytics.AnalyticsProvider;
import base.core.app.infra.logging.ErrorLogger;
import base.core.app.navigation.IntentFactory;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.bravaren.v1.ui.dialog.ProgressDialog2;
import com.bravaren.v2.app.core.common.tracking.AnalyticsTracker;
import com.bravaren.v2.app.core.common.tracking.InformationType;
import com.bravaren.v2.app.core.common.tracking.TrackingHelper;
import com.bravaren.v2.app.core.common.tracking.TrackingPath;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.common.DateTimeFormatter;
import com.renrilor.android.presentation.adapter.BookingPagerAdapter;
import com.renrilor.android.presentation.adapter.CheckInListAdapter;
import com.renrilor.android.presentation.view.CollapsibleLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.concurrent.Executor;

public class BookingListFragment extends Fragment implements CheckInListAdapter.BookingActionListener {

  @BindView(R.id.empty_view_for_scrolling) LinearLayout emptyViewForScrolling;
  @BindView(R.id.fl_fragment) FrameLayout flFragmentContainer;
  @BindView(R.id.tab_layout) TabLayout tabLayout;
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.cl_container) ConstraintLayout view_container;

  @BindView(R.id.swipe_layout_one) SwipeRefreshLayout swipeLayoutCurrent;
  @BindView(R.id.recyler_view_one) RecyclerView recyclerViewCurrent;
  @BindView(R.id.list_view_desc_one) EwCustomTextView txtViewDesc;

  @BindView(R.id.swipe_layout_two) SwipeRefreshLayout swipeLayoutExpired;
  @BindView(R.id.recyler_view_two) RecyclerView recyclerViewExpired;
  @BindView(R.id.list_view_desc_two) EwCustomTextView txtViewDescTwo;

  @BindView(R.id.login_area) CollapsibleLayout loginArea;
  /**
   * Resolved at bind time and used as the color of both refresh spinners.
   */
  @BindColor(R.color.primary_100) int primaryColor;

  private Unbinder unbinder;


  private ProgressDialog2 progressDialog;
  /**
   * Window soft-input mode saved in onResume and restored in onPause.
   */
  private int savedSoftInputMode;
  /**
   * Set when a current-bookings load starts and cleared when CurrentBookingsCallback reports
   * success or failure; while it is set, loadCurrentBookings does nothing.
   */
  private boolean refreshInProgress = false;
  private LoginRepository loginRepository;
  private BookingRepository bookingRepository;
  private LoginHelper loginHelper;

  private CheckInListAdapter upcomingAdapter;
  private CheckInListAdapter expiredAdapter;
  private final AnalyticsTracker tracker = AnalyticsProvider.getTracker();
  /**
   * Screen object passed to every tracking call this fragment makes.
   */
  private final BookingListScreen pageContext = new BookingListScreen();

  private void showCurrentBookings(List<Booking> bookings) {
    populateAdapter(bookings, this.upcomingAdapter);
    this.updateEmptyState();
  }
  private void showExpiredBookings(List<Booking> bookings) {
    populateAdapter(bookings, this.expiredAdapter);
    // The null check is needed because the bindings may already be cleared when the load returns.
    // For example, an empty list shows the no-entries text, while a null or non-empty list shows
    // the expired-flights info.
    if (txtViewDescTwo != null) {
      txtViewDescTwo.setText(bookings != null && bookings.size() == 0 ? R.string.global_noentries_uc : R.string.module_myflights_text_infoexpiredflights);
    }
  }
  private void showConnectionError() {
    AlertDialogs.showDialog(getActivity(), R.string.module_recordlocatorlogin_errortext_connectionerror, 0);
  }
  private void showBookingNotFound() {
    AlertDialogs.showDialog(getActivity(), R.string.product_errortext_bookingnotfound_uc, R.string.product_errortext_bookingnotfound_detail_uc);
  }
  private void onLoginResult(LoginResult loginResult) {
    // Any non-null result whose status is not 4 opens the detail for the booking key the login
    // repository derives from it; a null result or status 4 reloads the current list instead.
    if(loginResult != null && loginResult.status != 4) {
      this.startBookingDetail(this.loginRepository.getBookingKey(loginResult));
    } else {
      this.loadCurrentBookings();
    }
  }
  private void dismissProgressDialog() {
    if(this.progressDialog != null) {
      this.progressDialog.dismiss();
    }
  }

  private void clearRefreshFlag() {
    this.refreshInProgress = false;
  }

  private void setupLoginArea() {
    this.updateLoginArea();
    this.loginArea.setFieldHints(R.string.module_recordlocatorlogin_text_placeholder_recordlocator, R.string.module_recordlocatorlogin_text_placeholder_lastname);
    this.loginArea.setFieldLabels(R.string.module_recordlocatorlogin_text_placeholder_recordlocator, R.string.module_recordlocatorlogin_text_placeholder_lastname);
    // The listener re-checks that the view and the activity are still live before it stores the
    // two typed fields as credentials and starts the login.
    this.loginArea.setOnClickListener(view -> {
      if(loginArea != null && getActivity() != null && !getActivity().isDestroyed() && !isDetached()) {
        this.loginRepository.setCredentials(this.loginArea.getFirstFieldText(), this.loginArea.getSecondFieldText());
        this.submitLogin();
      }
    });
    txtViewDesc.setOnClickListener(null);
    this.tabLayout.setVisibility(View.VISIBLE);

    // Header, button and hint text; the hint depends on whether the user is logged in
    this.loginArea.setHeader(R.string.module_recordlocatorlogin_text_headeraddflight, R.drawable.ic_menu_flights);
    this.loginArea.setButtonText(R.string.module_recordlocatorlogin_text_btn_displayflight);
    this.txtViewDesc.setVisibility(View.VISIBLE);
    this.txtViewDesc.setText(R.string.module_myflights_text_infoupcomingflights_loggedin);
    if (!loginHelper.isLoggedIn()) {
      this.txtViewDesc.setText(R.string.module_myflights_text_infoupcomingflights_loggedout);
    }
  }

  /**
   * Load expired bookings in background
   */
  private void loadExpiredBookings() {
    // Unlike loadCurrentBookings there is no in-progress guard here, so each swipe on the expired
    // list and each selection of the second tab starts another load.
    Executor executor = Renrilor.getExecutor();
    executor.execute(() -> {
       bookingRepository.loadExpiredBookings(new BookingListFragment.ExpiredBookingsCallback(this));
    });
  }

  private void loadLoginStatus() {
    Executor executor = Renrilor.getExecutor();
    // The callback only signals that login data is available; LoginAreaCallback then rereads the
    // record locator and last name from bookingRepository.
    executor.execute(() -> {
      bookingRepository.loadLoginData(new BookingListFragment.LoginAreaCallback(this));
    });
  }

  /**
   * Load current bookings in background
   */
  private void loadCurrentBookings() {
    // Example: a swipe refresh during the initial load finds the flag set and is ignored. The flag
    // is cleared on both success and failure, so a failed load does not block later refreshes.
    if(!refreshInProgress) {
      refreshInProgress = true;
      Executor executor = Renrilor.getExecutor();
      executor.execute(() -> {
          bookingRepository.loadCurrentBookings(new BookingListFragment.CurrentBookingsCallback(this));
      });
    }
  }

  private void populateAdapter(List<Booking> bookings, CheckInListAdapter adapter) {
    if(adapter != null) {
      // Clearing first means a null or empty result leaves the list empty instead of still showing
      // the previous bookings.
      adapter.clearBookings();
      if(bookings != null && bookings.size() > 0) {
        adapter.addBookings(bookings);
        adapter.notifyDataSetChanged();
      }
    }
  }

  private void updateEmptyState() {
    if (loginArea != null) {
      // With upcoming bookings the spacer is hidden and the login area collapses; with none, or
      // with no adapter, the spacer is shown and the login area expands.
      if (upcomingAdapter != null && upcomingAdapter.getItemCount() > 0) {
        this.emptyViewForScrolling.setVisibility(View.GONE);
        this.loginArea.collapse(true);
      } else {
        this.emptyViewForScrolling.setVisibility(View.VISIBLE);
        this.loginArea.expand(true);
      }
    }
  }

  private void updateLoginArea() {
    if(this.loginArea != null) {
      // Prefills the two fields with the stored record locator and last name.
      this.loginArea.setFieldValues(this.bookingRepository.getRecordLocator(), this.bookingRepository.getLastName());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_booking_list, container, false);
    // Binding must come first because every setup step below reads the bound views.
    this.unbinder = ButterKnife.bind(this, view);
    // The repositories and the helper must exist before setupLoginArea, which reads
    // bookingRepository and loginHelper, and before any load starts.
    this.bookingRepository = new BookingRepository();
    this.loginRepository = new LoginRepository();
    this.loginHelper = new LoginHelper();
    this.progressDialog = new ProgressDialog2();

    // Adapters are created before the list setup that attaches them; the login-status and
    // current-bookings loads start last, once views and adapters are ready.
    this.createAdapters();
    this.setupCurrentList();
    this.setupExpiredList();
    this.setupViewPager();
    this.setupLoginArea();
    this.loadLoginStatus();
    this.loadCurrentBookings();
    return view;
  }

  private void createAdapters() {
    // Both adapters receive this fragment as their booking action listener, so taps in either list
    // reach onBookingClicked, and both forward their tracking actions to onBookingSelected.
    this.upcomingAdapter = new CheckInListAdapter(this.getContext(), this, new DateTimeFormatter(), action -> onBookingSelected(action));
    this.expiredAdapter = new CheckInListAdapter(this.getContext(), this, new DateTimeFormatter(), action -> onBookingSelected(action));
  }

  private void setupCurrentList() {
    this.swipeLayoutCurrent.setColorSchemeColors(primaryColor);
    this.swipeLayoutCurrent.setOnRefreshListener(() -> {
      // The spinner is stopped at once rather than tied to the load, so the list updates without a
      // spinner when the callback arrives.
      BookingListFragment.this.swipeLayoutCurrent.setRefreshing(false);
      BookingListFragment.this.loadCurrentBookings();

    });
    this.recyclerViewCurrent.setLayoutManager(new LinearLayoutManager(this.getContext()));
    this.recyclerViewCurrent.setAdapter(upcomingAdapter);
    this.swipeLayoutCurrent.setRefreshing(false);
  }

  private void setupExpiredList() {
    this.swipeLayoutExpired.setColorSchemeColors(primaryColor);
    this.swipeLayoutExpired.setOnRefreshListener(() -> {
        BookingListFragment.this.swipeLayoutExpired.setRefreshing(false);
        BookingListFragment.this.loadExpiredBookings();
    });
    this.recyclerViewExpired.setLayoutManager(new LinearLayoutManager(this.getContext()));
    this.recyclerViewExpired.setAdapter(this.expiredAdapter);
    swipeLayoutExpired.setRefreshing(false);
  }

  private void setupViewPager() {
    viewPager.setAdapter(new BookingPagerAdapter(getActivity()));
    this.tabLayout.setupWithViewPager(viewPager);

    // the second page holds the expired bookings, load them when it is selected
    this.viewPager.c(new ViewPager.i_2() {
      @Override
      public void a(int i, float v, int i1) {

      }

      @Override
      public void b(int i) {

      }

      @Override
      public void c(int i) {
      // A value of 1 loads the expired bookings; any other value is ignored, and the a and b
      // overrides are left empty.
      if (i == 1) {
          BookingListFragment.this.loadExpiredBookings();
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The adapters are cleared and released before unbind so nothing keeps bookings for a view
    // that is gone. After unbind the bound view fields are null, which is why the show and update
    // methods null-check them.
    if(this.upcomingAdapter != null) {
      this.upcomingAdapter.clearBookings();
    }

    if(this.expiredAdapter != null) {
      this.expiredAdapter.clearBookings();
    }

    this.upcomingAdapter = null;
    this.expiredAdapter = null;
    unbinder.unbind();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Restores the mode saved in onResume; this is skipped when the activity is already gone.
    if(getActivity() != null && !getActivity().isDestroyed()) {
      getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if(getActivity() != null && !getActivity().isDestroyed()) {
      // Saving must come before the change below, otherwise onPause would restore the pan mode
      // instead of the previous one.
      savedSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.setFocusableInTouchMode(true);
    // Tracked once each time the view is created.
    TrackingHelper.trackScreen(this.tracker, this.pageContext);
  }


  public static BookingListFragment newInstance() {
    return new BookingListFragment();
  }

  private void startBookingDetail(String pnr) {
    // The tracking path joins the my-trips and booking-detail types and is passed to IntentFactory
    // together with the request.
    String interestArea = TrackingPath.Companion.build(InformationType.MY_TRIPS, InformationType.BOOKING_DETAIL);
    Intent intent = IntentFactory.createIntent("myflight", new BookingDetailRequest(pnr), interestArea);
    // A null intent is only logged, with code -1; no screen opens and the user sees no error.
    if(intent != null) {
      this.startActivity(intent);
    } else {
      ErrorLogger.getInstance().log(-1, null, "Intent null in BookingListActivity startIntentForNextPage", BookingListFragment.class.getName());
    }
  }


  private void onBookingSelected(BookingListScreen.Action action) {
    TrackingHelper.trackAction(this.tracker, this.pageContext, action);
  }

  /**
   * Static nested callbacks hold no implicit reference to the fragment; each one passes it to
   * FragmentCallback and reaches it only through withFragment.
   */
  private static final class ExpiredBookingsCallback extends FragmentCallback<BookingListFragment> implements BookingRepository.BookingsListener {
    ExpiredBookingsCallback(BookingListFragment fragment) {
      super(fragment);
    }

    @Override
    public void onBookingsLoaded(List<Booking> bookings) {
      withFragment(fragment -> ((BookingListFragment) fragment).showExpiredBookings(bookings));
    }

    /**
     * A failure is ignored, which leaves the expired list as it was.
     */
    @Override
    public void onFailure() {

    }
  }

  private static final class CurrentBookingsCallback extends FragmentCallback<BookingListFragment> implements BookingRepository.BookingsListener {
    CurrentBookingsCallback(BookingListFragment fragment) {
      super(fragment);
    }

    @Override
    public void onBookingsLoaded(List<Booking> bookings) {
      // Both outcomes clear refreshInProgress; without this, no later call to loadCurrentBookings
      // would ever start a load.
      withFragment(fragment -> {
        ((BookingListFragment) fragment).showCurrentBookings(bookings);
        ((BookingListFragment) fragment).clearRefreshFlag();
      });
    }

    @Override
    public void onFailure() {
      withFragment(fragment -> ((BookingListFragment) fragment).clearRefreshFlag());
    }
  }

  private static final class LoginAreaCallback extends FragmentCallback<BookingListFragment> implements BookingRepository.LoginDataListener {
    LoginAreaCallback(BookingListFragment fragment) {
      super(fragment);
    }

    @Override
    public void onLoginDataLoaded(String recordLocator, String lastName) {
    // The loaded values are not used directly; updateLoginArea reads them again from
    // bookingRepository.
    withFragment(fragment -> ((BookingListFragment) fragment).updateLoginArea());
    }
  }

  private static final class LoginCallback extends FragmentCallback<BookingListFragment> implements LoginRepository.LoginListener {
    LoginCallback(BookingListFragment fragment) {
      super(fragment);
    }

    @Override
    public void onLoginResult(LoginResult loginResult) {
      withFragment(fragment -> ((BookingListFragment) fragment).onLoginResult(loginResult));
    }

    @Override
    public void onBookingNotFound() {
      withFragment(fragment -> ((BookingListFragment) fragment).showBookingNotFound());
    }

    @Override
    public void onConnectionError() {
      withFragment(fragment -> ((BookingListFragment) fragment).showConnectionError());
    }

    /**
     * onComplete dismisses the progress dialog shown by submitLogin, while the other three methods
     * handle the outcome.
     */
    @Override
    public void onComplete() {
      withFragment(fragment -> ((BookingListFragment) fragment).dismissProgressDialog());
    }
  }

  @Override
  public void onBookingClicked(Booking booking) {
    // Opens the detail only when the booking has a legs list at index 0 whose first element is
    // non-null.
    if(booking != null && booking.getLegs(0) != null && booking.getLegs(0).get(0) != null) {
      this.startBookingDetail(this.bookingRepository.getBookingKey(booking));
    }
  }

  private void submitLogin() {
    Executor executor = Renrilor.getExecutor();
    // The login runs in the background with the credentials the login area listener already
    // stored. The dialog is shown right after the task is scheduled and stays up until
    // LoginCallback.onComplete.
    executor.execute(() -> {
        loginRepository.login(new LoginCallback(this));
    });
      progressDialog.show(getContext(), R.string.module_recordlocatorlogin_text_dialog_validation, R.string.module_recordlocatorlogin_text_dialog_validationinfo);
  }
}
