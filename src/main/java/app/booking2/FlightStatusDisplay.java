/*
 * Translates the selected option of a confirmation model into the resource ids and flags a screen
 * needs. bind sets them all at once from the option's type, and the getters only return what it
 * stored, with -1 marking an absent resource. Any field a case does not assign keeps its value
 * from an earlier bind, or its initial value on a fresh instance.
 */
package app.booking2;

import app.resources.ResourceIds;
import app.selfservice.Leg;
import app.selfservice.SelfServiceConfirmationModel;
import app.selfservice.TripAction;

import java.util.ArrayList;
import java.util.List;

public class FlightStatusDisplay {

  private SelfServiceConfirmationModel source;
  private int titleRes;
  private int iconRes;
  private int descriptionRes;
  private int headerRes;
  private int footerRes;
  /**
   * Both stay -1 until a CANCEL or voucher option is bound; no other case resets them, so they
   * carry over between binds.
   */
  private int primaryActionRes = -1;
  private int secondaryActionRes = -1;
  /**
   * Only TRAIN_V2 clears this, and nothing sets it back to true.
   */
  private boolean enabled = true;
  private boolean cancellable;
  private boolean refundable;
  private boolean showTimes;

  /**
   * A cancelled flight whose type is 4 gets its own reject subtitle; any other type gets the
   * standard one.
   */
  private int resolveRejectRes(SelfServiceConfirmationModel p_model) {
    return p_model.getCancelledFlight().type != 4 ? ResourceIds.optionRejectSubtitle : ResourceIds.optionRejectSubtitleType4;
  }

  public int getFooterRes() {
    return footerRes;
  }

  public int getHeaderRes() {
    return headerRes;
  }

  public Leg getEvent() {
    return source.getCancelledFlight();
  }

  public int getDescriptionRes() {
    return descriptionRes;
  }

  public TripAction getStatus() {
    return source.getSelectedOption();
  }

  public int getIconRes() {
    return iconRes;
  }

  public int getPrimaryActionRes() {
    return primaryActionRes;
  }

  public int getSecondaryActionRes() {
    return secondaryActionRes;
  }

  public int getTitleRes() {
    return titleRes;
  }

  public List getItems() {
    // Falls back to a new empty list before bind, or when the cancelled flight has no passenger
    // list.
    return (source != null && source.getCancelledFlight().passengers != null) ? source.getCancelledFlight().passengers : new ArrayList();
  }

  public boolean isShowTimes() {
    return showTimes;
  }

  public boolean isCancellable() {
    return cancellable;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isRefundable() {
    return refundable;
  }

  public void bind(SelfServiceConfirmationModel p_model) {
    source = p_model;

    // With no selected option only the source changes; every resource and flag keeps its earlier
    // value (zero or false on a fresh instance, -1 for the two actions, true for enabled).
    if (p_model.getSelectedOption() == null) {
      return;
    }

    switch (p_model.getSelectedOption().type) {
      case FLIGHT:
        titleRes = ResourceIds.optionFlightTitle;
        iconRes = ResourceIds.optionFlightSubtitle;
        descriptionRes = ResourceIds.optionFlightDescription;
        headerRes = -1;
        footerRes = -1;
        cancellable = false;
        refundable = false;
        showTimes = true;
        break;
      case REJECT:
        titleRes = ResourceIds.optionRejectTitle;
        iconRes = resolveRejectRes(p_model);
        descriptionRes = ResourceIds.optionRejectDescription;
        headerRes = -1;
        footerRes = -1;
        cancellable = false;
        refundable = false;
        showTimes = false;
        break;
      case TRAIN:
        titleRes = ResourceIds.optionTrainTitle;
        iconRes = -1;
        descriptionRes = ResourceIds.optionTrainDescription;
        headerRes = ResourceIds.optionTrainHeader;
        footerRes = ResourceIds.optionTrainFooter;
        cancellable = false;
        refundable = true;
        showTimes = false;
        break;
      case TRAIN_V2:
        titleRes = ResourceIds.optionTrainV2Title;
        iconRes = ResourceIds.optionTrainV2Subtitle;
        // The description reuses the title resource.
        descriptionRes = titleRes;
        headerRes = -1;
        footerRes = -1;
        cancellable = false;
        enabled = false;
        refundable = false;
        showTimes = false;
        break;
      case CANCEL:
        titleRes = ResourceIds.optionCancelTitle;
        iconRes = ResourceIds.optionCancelSubtitle;
        primaryActionRes = ResourceIds.optionCancelPrimaryAction;
        secondaryActionRes = ResourceIds.optionCancelSecondaryAction;
        descriptionRes = ResourceIds.optionCancelDescription;
        headerRes = ResourceIds.optionCancelHeader;
        footerRes = ResourceIds.optionCancelFooter;
        cancellable = true;
        refundable = true;
        showTimes = false;
        break;
      case CANCEL_2_VOUCHER:
        titleRes = ResourceIds.optionVoucherTitle;
        iconRes = -1;
        secondaryActionRes = ResourceIds.optionVoucherSecondaryAction;
        primaryActionRes = ResourceIds.optionVoucherPrimaryAction;
        descriptionRes = ResourceIds.optionVoucherDescription;
        headerRes = -1;
        footerRes = -1;
        cancellable = false;
        refundable = false;
        showTimes = false;
        break;
      // Unknown types clear the title, the icon and the three flags, but leave the description,
      // header, footer, actions and enabled as a previous bind set them.
      default:
        titleRes = -1;
        iconRes = -1;
        cancellable = false;
        refundable = false;
        showTimes = false;
    }
  }
}
