/*
 * Shows a mixed list of section headlines and boarding-pass cards in a RecyclerView.
 * getItemViewType maps each ListItem to a view type, onCreateViewHolder inflates the matching row
 * layout, and onBindViewHolder either writes the headline text or lets the boarding-pass holder
 * fill airports, time, date, flight number, passengers and colors from its item. Both holders
 * extend BaseViewHolder, which binds their annotated fields on creation. Clicks on a card or its
 * show button go to the listener with that row's item. setItems swaps the list reference without
 * notifying the RecyclerView, so callers have to trigger a refresh themselves.
 */
package com.bravaren.v1.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.FlightPassengersView;
import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.R;

import app.common.base.data.model.BoardingPassItem;
import app.common.base.data.model.HeadlineItem;
import app.common.base.data.model.ListItem;
import app.common.base.data.model.PassengerListModel;

import java.util.ArrayList;
import java.util.List;

public class BoardingPassListAdapter extends RecyclerView.Adapter<BoardingPassListAdapter.BaseViewHolder> {
  /**
   * Starts empty so getItemCount is 0 before setItems; the list passed later is stored by
   * reference, so outside changes to it appear on the next bind.
   */
  private List<ListItem> items = new ArrayList<>();
  private final BoardingPassClickListener listener;
  /**
   * Both colors are resolved once in the constructor and reused for every row's text and passenger
   * list.
   */
  private int secondaryDarkColor;
  private int darkColor;

  public BoardingPassListAdapter(Context context, BoardingPassClickListener listener) {
    this.listener = listener;
    DpPixelConverter.dpToPx(20);
    darkColor = ContextCompat.getColor(context, R.color.color_dark);
    secondaryDarkColor = ContextCompat.getColor(context, R.color.color_secondary_dark);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    // The view type and this check both come from isHeadline, so each cast matches the holder that
    // onCreateViewHolder created for the position.
    if (items.get(position).isHeadline()) {
      ViewHolderHeadline viewHolderHeadline = (ViewHolderHeadline) holder;
      viewHolderHeadline.tvHeadline.setText(((HeadlineItem) items.get(position)).getHeadline());
    } else {
      ((ViewHolderBoardingPass) holder).bindItem(position);
    }
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 0 inflates a card and any other value a headline; attachToRoot is false so that
    // RecyclerView adds the row view itself.
    if (viewType == 0) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.boardingpass_item, parent, false);
      return new ViewHolderBoardingPass(itemView);
    } else {
      View headLineView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.boardingpass_headline, parent, false);
      return new ViewHolderHeadline(headLineView);
    }
  }

  public void setItems(List<ListItem> items) {
    // Passing null makes the next getItemCount call throw NullPointerException.
    this.items = items;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  // 1 = headline, 0 = boarding pass
  @Override
  public int getItemViewType(int position) {
    super.getItemViewType(position);
    return items.get(position).isHeadline() ? 1 : 0;
  }

  /**
   * Non-static inner class, so bindItem can read the adapter's items, colors and listener
   * directly.
   */
  public class ViewHolderBoardingPass extends BaseViewHolder {
    @BindView(R.id.tv_boarding_pass_dep) EwCustomTextView tvDep;
    @BindView(R.id.tv_boarding_pass_arr) EwCustomTextView tvArr;
    @BindView(R.id.tv_boarding_pass_dep_tlc) EwCustomTextView tvDepTlc;
    @BindView(R.id.tv_boarding_pass_arr_tlc) EwCustomTextView tvArrTlc;
    @BindView(R.id.tv_boarding_pass_dep_time) EwCustomTextView tvDepTime;
    @BindView(R.id.tv_boarding_pass_dep_date) EwCustomTextView tvDepDate;
    @BindView(R.id.tv_boarding_pass_flight_no) EwCustomTextView tvFlightNo;
    @BindView(R.id.tv_boarding_pass_flight_status) EwCustomTextView tvFlightStatus;
    @BindView(R.id.tv_boarding_pass_operated_by) EwCustomTextView tvOperatedBy;
    @BindView(R.id.bt_boarding_pass_show) EwCustomButton llShowBoardingPass;
    @BindView(R.id.cl_boarding_pass_item) ConstraintLayout clBoardingPass;
    @BindView(R.id.boarding_pass_passenger_list) FlightPassengersView flightPassengersView;
    @BindView(R.id.iv_boardingpass_item_airplane) ImageView imgBoardingPassItemAirplane;
    /**
     * Replaced on every bind; the click lambdas read this field at click time, so a recycled
     * holder reports the item it was last bound to.
     */
    private BoardingPassItem item;

    private ViewHolderBoardingPass(View view) {
      super(view);
    }

    private void bindPassengers() {
      flightPassengersView.setModel(
          new PassengerListModel(item.getPassengers(), item.isInactive() ? darkColor : secondaryDarkColor));
    }

    private void bindItem(int position) {
      item = (BoardingPassItem) items.get(position);

      if (item.isInactive()) {
        applyActiveColors();
      } else {
        applyInactiveColors();
      }

      tvArr.setText(item.getArrival());
      tvDep.setText(item.getDeparture());
      tvArrTlc.setText(item.getArrivalTlc());
      tvDepTlc.setText(item.getDepartureTlc());
      tvDepDate.setText(item.getDepartureDate());
      tvDepTime.setText(item.getDepartureTime());
      tvFlightNo.setText(item.getFlightNo());

      // GONE rather than INVISIBLE removes the space; both branches are needed because a recycled
      // row may still carry the previous item's visibility.
      if (item.hasOperatedBy()) {
        tvOperatedBy.setVisibility(View.VISIBLE);
        tvOperatedBy.setText(item.getOperatedBy());
      } else {
        tvOperatedBy.setVisibility(View.GONE);
      }

      bindPassengers();

      // Listeners are set again on every bind, each replacing the previous one; with a null
      // listener a click does nothing.
      llShowBoardingPass.setOnClickListener(view -> {
        if (listener != null) listener.onBoardingPassClick(item);
      });
      clBoardingPass.setOnClickListener(view -> {
        if (listener != null) listener.onBoardingPassClick(item);
      });
    }

    /**
     * Recolors seven text views; tvFlightStatus and tvOperatedBy keep whatever color they already
     * had.
     */
    private void applyActiveColors() {
      tvArr.setTextColor(darkColor);
      tvDep.setTextColor(darkColor);
      tvArrTlc.setTextColor(darkColor);
      tvDepTlc.setTextColor(darkColor);
      tvDepDate.setTextColor(darkColor);
      tvDepTime.setTextColor(darkColor);
      tvFlightNo.setTextColor(darkColor);

      imgBoardingPassItemAirplane.setImageResource(R.drawable.ic_ico_airplane_inacitve_xl);
    }

    private void applyInactiveColors() {
      tvArr.setTextColor(secondaryDarkColor);
      tvDep.setTextColor(secondaryDarkColor);
      tvArrTlc.setTextColor(secondaryDarkColor);
      tvDepTlc.setTextColor(secondaryDarkColor);
      tvDepDate.setTextColor(secondaryDarkColor);
      tvDepTime.setTextColor(secondaryDarkColor);
      tvFlightNo.setTextColor(secondaryDarkColor);

      imgBoardingPassItemAirplane.setImageResource(R.drawable.ic_ico_airplane_xl);
    }

  }

  public class ViewHolderHeadline extends BaseViewHolder {
    @BindView(R.id.tv_boarding_pass_headline) EwCustomTextView tvHeadline;

    private ViewHolderHeadline(View view) {
      super(view);
    }
  }

  /**
   * Shared base type so onCreateViewHolder and onBindViewHolder can handle either holder under one
   * generic parameter.
   */
  public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
      super(itemView);
      // Binding in the base constructor means every subclass has its @BindView fields set before
      // its own constructor body runs; ButterKnife picks the generated binding from the holder's
      // runtime class.
      ButterKnife.bind(this, itemView);
    }
  }
}
