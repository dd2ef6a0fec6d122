/*
 * Looks up a booking from three strings stored in the fragment arguments, then shows its journey,
 * a status line and continue/back buttons that report to the host activity. onCreateView inflates
 * the binding and creates the service before starting the fetch on a shared executor, so the
 * binding exists before any result arrives. Results come back through FetchCallback, which passes
 * bindModel or showError to callWhenResumed of its base class.
 */
package app.booking.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrilor.android.Renrilor;

import app.layout.binding.JourneyButtonsBinding;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import app.booking2.FlightStatusService;
import app.selfservice.Leg;
import app.ui.dialog.DialogHelper;

public class BookingLookupFragment extends Fragment implements View.OnClickListener {
  /**
   * Last Leg passed to bindModel, or null when the lookup returned none. bindStatus reads this
   * field.
   */
  private Leg model;

  private FlightStatusService fetcher;

  /**
   * Set in onAttach only when the host implements LookupListener. Otherwise it stays null and both
   * button handlers do nothing.
   */
  private LookupListener listener;
  private JourneyButtonsBinding binding;

  /**
   * A static nested class holds no implicit reference to the fragment. The fragment is handed to
   * the base class constructor instead.
   */
  private static final class FetchCallback
      extends FragmentCallbackLauncher<BookingLookupFragment>
      implements FlightStatusService.DetailCallback {
    FetchCallback(BookingLookupFragment fragment) {
      super(fragment);
    }

    @Override
    public void onFailure() {
      callWhenResumed(f -> f.showError());
    }

    @Override
    public void onSuccess(Leg data) {
      callWhenResumed(f -> f.bindModel(data));
    }
  }

  private void showError() {
    DialogHelper.showMessage(getActivity(), ResourceIds.loadError, 0);
  }

  private void bindModel(Leg model) {
    // Assigned before the null check because bindStatus reads the field, not the parameter.
    this.model = model;

    if (model == null) {
      showError();
    } else {
      binding.journeyView.setModel(model);
      bindStatus();
    }
  }

  private void fetchBooking() {
    String recordloc = getArguments().getString("recordlocator");
    String lastname = getArguments().getString("lastname");
    String confirmationid = getArguments().getString("confirmationid");

    // Runs on the executor thread started in startFetch. Each fetch gets a new callback.
    fetcher.loadDetails(recordloc, lastname, confirmationid, new FetchCallback(this));
  }

  public static BookingLookupFragment newInstance(
      String recordloc, String lastname, String confirmationid) {
    BookingLookupFragment fragment = new BookingLookupFragment();
    fragment.saveArguments(recordloc, lastname, confirmationid);
    return fragment;
  }

  private void bindStatus() {
    binding.subSubTextEdit.setText(ResourceIds.statusTitle);

    // Pick the status text by the booking's status code.
    int status = model.type;
    // Type 3 shows statusCancelled and 4 shows statusPending. Any other value, for example 0 or 7,
    // falls through to statusDelayed.
    if (status != 3) {
      if (status != 4) {
        setStatusDelayed();
      } else {
        setStatusPending();
      }
    } else {
      setStatusCancelled();
    }
  }

  private void saveArguments(String recordloc, String lastname, String confirmationid) {
    Bundle bundle = new Bundle();
    bundle.putString("recordlocator", recordloc);
    bundle.putString("lastname", lastname);
    bundle.putString("confirmationid", confirmationid);
    // A fresh fragment from newInstance has no arguments yet, so setArguments is used. An existing
    // bundle is cleared and refilled instead, which leaves no stale keys.
    if (getArguments() != null) {
      getArguments().clear();
      getArguments().putAll(bundle);
    } else {
      setArguments(bundle);
    }
  }

  private void startFetch() {
    Renrilor.getSharedExecutor().execute(() -> fetchBooking());
  }

  private void setStatusPending() {
    binding.subTextEdit.setText(ResourceIds.statusPending);
  }

  private void setStatusDelayed() {
    binding.subTextEdit.setText(ResourceIds.statusDelayed);
  }

  private void setStatusCancelled() {
    binding.subTextEdit.setText(ResourceIds.statusCancelled);
  }

  public void onContinueClicked() {
    if (listener != null) {
      listener.onContinue();
    }
  }

  public void onBackClicked() {
    if (listener != null) {
      listener.onCancel();
    }
  }

  public interface LookupListener {
    void onContinue();

    void onCancel();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof LookupListener) listener = (LookupListener) context;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == ViewIds.primaryButton) {
      onContinueClicked();
    } else if (id == ViewIds.secondaryButton) {
      onBackClicked();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
    binding = JourneyButtonsBinding.inflate(inflater, parent, false);

    fetcher = new FlightStatusService();
    startFetch();

    binding.button1.setOnClickListener(this);
    binding.button2.setOnClickListener(this);

    return binding.getRoot();
  }
}
