/*
 * Loads a self-service confirmation record for a booking identified by three stored argument
 * strings, and fills a form from it. onViewCreated shows a loading view and runs loadRecord on a
 * shared executor. FlightDetailLoader answers through LoadCallback, which passes applyRecord to
 * callWhenResumed. applyRecord hands the record to the FlightStatusDisplay presenter, and bindAll
 * then reads every value from that presenter, so bind must run first. A resource id of -1 from the
 * presenter means the matching view is hidden or left unchanged. Clicks go to the host's
 * ConfirmationListener or start a help intent.
 */
package app.booking.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bravaren.v1.ui.customview.Cancel2VoucherOptionConfirmationView;
import com.bravaren.v1.ui.customview.CancelDetailOptionView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.bravaren.v1.ui.customview.TrainConfirmationView;
import com.bravaren.v1.ui.customview.TrainV2ConfirmationView;
import com.renrilor.android.Renrilor;

import java.util.List;

import app.booking2.FlightDetailLoader;
import app.booking2.FlightStatusDisplay;
import app.layout.binding.FlightFormBinding;
import app.resources.Drawables;
import app.resources.PluralResources;
import app.resources.ViewIds;
import app.selfservice.CancelAction;
import app.selfservice.FlightAction;
import app.selfservice.Leg;
import app.selfservice.SelfServiceConfirmationModel;
import app.selfservice.TrainAction;
import app.selfservice.TrainV2Option;
import app.selfservice.TripAction;

import intents.IntentsKt;

import app.text.TextFormatter;

public class ConfirmationFragment extends Fragment implements View.OnClickListener {
  /**
   * Holds the state of the last bound record. Every bind method reads from it rather than from the
   * record.
   */
  private FlightStatusDisplay presenter = new FlightStatusDisplay();
  private FlightFormBinding binding;
  private FlightDetailLoader loader = new FlightDetailLoader();
  private ConfirmationListener listener;

  public interface ConfirmationListener {
    void onFirstAction();

    void onContinue();
  }

  private Intent buildNavIntent() {
    // The TRAIN type opens the FAQ intent. Every other type, including FLIGHT and CANCEL, opens
    // the info intent.
    switch (presenter.getStatus().type) {
      case TRAIN:
        return IntentsKt.createDefaultFaqIntent();
      default:
        return IntentsKt.createDefaultInfoIntent();
    }
  }

  private void applyRecord(SelfServiceConfirmationModel record) {
    // Binding is skipped when the host is gone. The loading view then stays visible, because
    // hideLoading is not reached.
    if (getActivity() == null || getActivity().isDestroyed()) {
      return;
    }
    presenter.bind(record);
    bindAll();

    // Runs after bindAll, so the loading view hides only once every view is filled.
    hideLoading();
  }

  private void hideLoading() {
    binding.viewId.setVisibility(View.GONE);
  }

  private void loadRecord(String recordloc, String lastname, String id) {
    loader.loadFlight(recordloc, lastname, id, new LoadCallback(this));
  }

  private void onTermsChecked(View v) {
    // Keeps button1 in step with the terms checkbox for as long as the checkbox is shown.
    if (binding.checkbox.isChecked()) {
      binding.button1.setEnabled(true);
    } else {
      binding.button1.setEnabled(false);
    }
  }

  public static ConfirmationFragment newInstance(
      String recordloc, String lastname, String uniqueId) {
    ConfirmationFragment fragment = new ConfirmationFragment();
    fragment.saveArguments(recordloc, lastname, uniqueId);
    return fragment;
  }

  private void setFareTexts(int upper, int lower) {
    // A value of -1 hides the view instead of being passed to setText. For example, (-1, someRes)
    // hides noteTitle and sets the text of button2.
    if (upper != -1) {
      binding.noteTitle.setText(upper);
    } else {
      binding.noteTitle.setVisibility(View.GONE);
    }
    if (lower != -1) {
      binding.button2.setText(lower);
    } else {
      binding.button2.setVisibility(View.GONE);
    }
  }

  private void setCheckboxVisible(boolean show) {
    binding.checkbox.setVisibility(show ? View.VISIBLE : View.GONE);
    binding.note.setVisibility(show ? View.VISIBLE : View.GONE);
    // With the checkbox shown, button1 starts disabled and only ticking the box enables it. With
    // the checkbox hidden, button1 is enabled at once.
    if (show) {
      binding.button1.setEnabled(false);
      binding.checkbox.setOnClickListener(v -> onTermsChecked(v));
    } else {
      binding.button1.setEnabled(true);
    }
  }

  private void setSummary(Leg action) {
    binding.viewFlight.setModel(action);
  }

  private void setPanelVisible(boolean show) {
    int v = show ? View.VISIBLE : View.GONE;

    binding.flightNumber.setVisibility(v);
    binding.viewFlight.setVisibility(v);
  }

  private void setButtonText(int action) {
    // A value of -1 keeps the text of button1 that the layout already gives it.
    if (action != -1) {
      binding.button1.setText(action);
    }
  }

  private void bindHeadline() {
    if (presenter.getTitleRes() != -1) {
      binding.depart.setText(presenter.getTitleRes());
    }
  }

  private void bindTitles() {
    if (presenter.getIconRes() != -1) {
      binding.depDate.setText(presenter.getIconRes());
    } else {
      binding.depDate.setVisibility(View.GONE);
    }

    // Both ids must be set. The primary string is shown in bold, then a line break follows.
    // Newlines in the secondary string become <br /> because Html.fromHtml collapses plain
    // newlines; for example, "Gate\nB12" becomes "Gate<br />B12".
    if (presenter.getPrimaryActionRes() != -1 && presenter.getSecondaryActionRes() != -1) {

      binding.depTime.setText(
          Html.fromHtml(
              "<b>"
                  + getString(presenter.getPrimaryActionRes())
                  + "</b> <br />"
                  + getString(presenter.getSecondaryActionRes()).replace("\n", "<br />")));
    } else {
      binding.depTime.setVisibility(View.GONE);
    }
  }

  private void bindJourneyView(TripAction item) {
    if (item == null) return;

    // The layout params object is edited in place, then assigned back so the container applies the
    // new margins.
    ViewGroup.MarginLayoutParams lp =
            (ViewGroup.MarginLayoutParams) binding.typeContainer.getLayoutParams();

    // Each non-flight case builds its view, clears the container, sets the start and end margins
    // to zero and removes the background. Types not listed here leave the container unchanged.
    switch (item.type) {
      case CANCEL_2_VOUCHER:
        Cancel2VoucherOptionConfirmationView cV = new Cancel2VoucherOptionConfirmationView(getContext());

        binding.typeContainer.removeAllViews();

        lp.setMarginStart(0);
        lp.setMarginEnd(0);

        binding.typeContainer.setLayoutParams(lp);
        binding.typeContainer.setBackground(null);
        binding.typeContainer.addView(cV);
        break;
      case CANCEL:
        CancelDetailOptionView cdv = new CancelDetailOptionView(getContext());
        cdv.setModel((CancelAction) item);

        binding.typeContainer.removeAllViews();

        lp.setMarginStart(0);
        lp.setMarginEnd(0);

        binding.typeContainer.setLayoutParams(lp);
        binding.typeContainer.setBackground(null);
        binding.typeContainer.addView(cdv);
        break;
      case TRAIN_V2:
        TrainV2ConfirmationView trainV2ConfirmationView = new TrainV2ConfirmationView(requireContext());
        trainV2ConfirmationView.setModel((TrainV2Option) item);

        lp.setMarginStart(0);
        lp.setMarginEnd(0);

        binding.typeContainer.setLayoutParams(lp);
        binding.typeContainer.removeAllViews();
        binding.typeContainer.setBackground(null);
        binding.typeContainer.addView(trainV2ConfirmationView);
        break;
      case TRAIN:
        TrainConfirmationView conf = new TrainConfirmationView(getContext());
        conf.setModel((TrainAction) item);

        lp.setMarginStart(0);
        lp.setMarginEnd(0);

        binding.typeContainer.setLayoutParams(lp);
        binding.typeContainer.removeAllViews();
        binding.typeContainer.setBackground(null);
        binding.typeContainer.addView(conf);
        break;
      // The flight case keeps the container's current margins and sets the journey background
      // drawable.
      case FLIGHT:
        JourneyView flightConf = new JourneyView(getContext());

        flightConf.setModel((FlightAction) item);

        binding.typeContainer.removeAllViews();
        binding.typeContainer.setBackground(ContextCompat.getDrawable(getContext(), Drawables.journeyBackground));
        binding.typeContainer.addView(flightConf);
        break;
    }
  }

  private void saveArguments(String recordloc, String lastname, String uniqueId) {
    Bundle bundle = new Bundle();
    // The stored values are Strings, so the getString calls in onViewCreated read them back.
    bundle.putSerializable("recordlocator", recordloc);
    bundle.putSerializable("lastname", lastname);
    bundle.putSerializable("confirmationid", uniqueId);
    if (getArguments() != null) {
      getArguments().clear();
      getArguments().putAll(bundle);
    } else {
      setArguments(bundle);
    }
  }

  private void bindPassengers() {
    if (presenter.isShowTimes()) {
      List pax = presenter.getItems();
      // The passenger count picks the plural form. For example, 1 item and 3 items can select
      // different quantity strings.
      String passengerText =
          getResources().getQuantityString(PluralResources.passengers, pax.size());

      binding.plusMinus.setText(
          TextFormatter.format(passengerText, pax), TextView.BufferType.SPANNABLE);

    } else {
      binding.plusMinus.setVisibility(View.GONE);
    }
  }

  private void setBannerVisible(boolean b) {
    binding.viewId3.setVisibility(b ? View.VISIBLE : View.GONE);
  }

  /**
   * Each step reads the presenter filled in applyRecord and changes only its own views.
   */
  private void bindAll() {
    bindHeadline();
    bindTitles();
    bindJourneyView(presenter.getStatus());
    bindPassengers();
    setFareTexts(presenter.getHeaderRes(), presenter.getFooterRes());
    setCheckboxVisible(presenter.isCancellable());
    setBannerVisible(presenter.isRefundable());
    setSummary(presenter.getEvent());
    setButtonText(presenter.getDescriptionRes());
    setPanelVisible(presenter.isEnabled());
  }

  private void showLoading() {
    binding.viewId.setVisibility(View.VISIBLE);
  }

  /**
   * Does nothing when the fragment is not attached to an activity.
   */
  public void openDetails() {
    if (getActivity() == null) {
      return;
    }

    getActivity().startActivity(buildNavIntent());
  }

  public void onModifyClicked() {
    if (listener != null) {
      listener.onFirstAction();
    }
  }

  public void onManageClicked() {
    if (listener != null) {
      listener.onContinue();
    }
  }

  private static final class LoadCallback extends FragmentCallbackLauncher<ConfirmationFragment>
      implements FlightDetailLoader.FlightLoadCallback {
    LoadCallback(ConfirmationFragment fragment) {
      super(fragment);
    }

    @Override
    public void onLoaded(SelfServiceConfirmationModel record) {
      callWhenResumed(f -> f.applyRecord(record));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ConfirmationListener) {
      listener = (ConfirmationListener) context;
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The terms checkbox can disable button1. A disabled view receives no clicks, so this branch
    // is not reached while the box is unticked.
    if (id == ViewIds.button1) {
      onModifyClicked();
    } else if (id == ViewIds.button3) {
      onManageClicked();
    } else if (id == ViewIds.button2) {
      openDetails();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
    binding = FlightFormBinding.inflate(inflater, container, false);

    binding.button1.setOnClickListener(this);
    binding.button3.setOnClickListener(this);
    binding.button2.setOnClickListener(this);

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstance) {
    super.onViewCreated(view, savedInstance);

    // Without arguments nothing is loaded and the loading view is never shown. With arguments, the
    // loader call runs off the main thread on the shared executor.
    if (getArguments() != null) {
      String recordloc = getArguments().getString("recordlocator");
      String lastname = getArguments().getString("lastname");
      String id = getArguments().getString("confirmationid");

      showLoading();

      Renrilor.getSharedExecutor()
          .execute(
              () -> {
                loadRecord(recordloc, lastname, id);
              });
    }
  }
}
