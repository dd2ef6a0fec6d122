/*
 * Connects a LiveTileView to the child views of its inflated layout and routes their clicks to the
 * tile's handler methods. The constructor fills the tile's view fields and attaches a ButterKnife
 * DebouncingOnClickListener to each of six clickable views, keeping those six in its own fields.
 * It then reads a URL string from resources. unbind reverses the wiring: it clears the target's
 * view fields, detaches the six listeners and drops every reference, and it may be called only
 * once.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class LiveTileView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null afterwards marks the binding as
   * spent.
   */
  private LiveTileView target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also exposed on the tile
   * as ivTrackedFlightButton.
   */
  private View trackedFlightButtonView;

  private View myNextFlightView;

  private View specialOfferLinkView;

  private View importantMessageButtonView;

  private View importantMessageView;

  /**
   * The close button has no field on the tile, so this reference is the only handle unbind has to
   * detach its listener.
   */
  private View closeUpdateAppInfoView;

  public LiveTileView_ViewBinding(final LiveTileView target, View source) {
    this.target = target;

    View view;
    target.flFlightInfoBackdrop = Utils.d(source, R.id.fl_flight_info_backdrop, "field 'flFlightInfoBackdrop'", FrameLayout.class);
    target.flUpdateAppInfo = Utils.d(source, R.id.fl_update_app_info, "field 'flUpdateAppInfo'", FrameLayout.class);
    target.rlUpdateAppWindow = Utils.d(source, R.id.rl_update_app_window, "field 'rlUpdateAppWindow'", RelativeLayout.class);
    target.tvUpdateAppTitle = Utils.d(source, R.id.tv_app_update_info_title, "field 'tvUpdateAppTitle'", EwCustomTextView.class);
    target.tvUpdateAppContent = Utils.d(source, R.id.tv_app_update_info_content, "field 'tvUpdateAppContent'", EwCustomTextView.class);
    target.btnAppUpdate = Utils.d(source, R.id.btn_app_update, "field 'btnAppUpdate'", AppCompatButton.class);
    // findRequiredView is ButterKnife's lookup that throws IllegalStateException when the id is
    // absent from source, so a layout without this view fails at bind time rather than on first
    // use.
    view = Utils.findRequiredView(source, R.id.iv_my_next_flight, "field 'ivTrackedFlightButton' and method 'openFlightInfo'");
    target.ivTrackedFlightButton = Utils.a(view, R.id.iv_my_next_flight, "field 'ivTrackedFlightButton'", ImageView.class);
    trackedFlightButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its posted re-enable has
    // run, so a quick double tap calls openFlightInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFlightInfo();
      }
    });
    // The text label opens the same flight info as the icon above, giving the tile two tap targets
    // for one action.
    view = Utils.findRequiredView(source, R.id.tv_my_next_flight, "field 'tvMyNextFlight' and method 'openFlightInfo'");
    target.tvMyNextFlight = Utils.a(view, R.id.tv_my_next_flight, "field 'tvMyNextFlight'", EwCustomTextView.class);
    myNextFlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openFlightInfo();
      }
    });
    target.ivLiveTileBackground = Utils.d(source, R.id.iv_background, "field 'ivLiveTileBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_special_offer_link, "field 'tvSpecialOfferLink' and method 'openSpecialOffer'");
    target.tvSpecialOfferLink = Utils.a(view, R.id.tv_special_offer_link, "field 'tvSpecialOfferLink'", EwCustomTextView.class);
    specialOfferLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSpecialOffer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_important_message_button, "field 'ivImportantMessageButton' and method 'openImportantMessage'");
    target.ivImportantMessageButton = Utils.a(view, R.id.iv_important_message_button, "field 'ivImportantMessageButton'", ImageView.class);
    importantMessageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openImportantMessage();
      }
    });
    // Like the flight pair, the important-message icon and its text both lead to
    // openImportantMessage.
    view = Utils.findRequiredView(source, R.id.tv_important_message, "field 'tvImportantMessage' and method 'openImportantMessage'");
    target.tvImportantMessage = Utils.a(view, R.id.tv_important_message, "field 'tvImportantMessage'", EwCustomTextView.class);
    importantMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openImportantMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_update_app_info, "method 'closeUpdateAppInfo'");
    closeUpdateAppInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeUpdateAppInfo();
      }
    });

    // This is the only binding that is not a view: the string is read through the source view's
    // context resources, and unbind leaves it in place.
    target.urlString = source.getContext().getResources().getString(R.string.global_url_news);
  }

  @Override
  public void unbind() {
    LiveTileView target = this.target;
    // A second unbind reaches this throw because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFlightInfoBackdrop = null;
    target.flUpdateAppInfo = null;
    target.rlUpdateAppWindow = null;
    target.tvUpdateAppTitle = null;
    target.tvUpdateAppContent = null;
    target.btnAppUpdate = null;
    target.ivTrackedFlightButton = null;
    target.tvMyNextFlight = null;
    target.ivLiveTileBackground = null;
    target.tvSpecialOfferLink = null;
    target.ivImportantMessageButton = null;
    target.tvImportantMessage = null;

    // Removing each listener drops the anonymous classes that capture the tile, so the views no
    // longer reach it after unbinding.
    trackedFlightButtonView.setOnClickListener(null);
    trackedFlightButtonView = null;
    myNextFlightView.setOnClickListener(null);
    myNextFlightView = null;
    specialOfferLinkView.setOnClickListener(null);
    specialOfferLinkView = null;
    importantMessageButtonView.setOnClickListener(null);
    importantMessageButtonView = null;
    importantMessageView.setOnClickListener(null);
    importantMessageView = null;
    closeUpdateAppInfoView.setOnClickListener(null);
    closeUpdateAppInfoView = null;
  }
}
