/*
 * Maps a payment method's numeric type to the icon, label, masked number and display flags for one
 * row. applyState stores the model and sets the fields for its type, and the getters return what
 * was set. getPinLabel reads the stored model directly, so applyState must run before it. Values
 * that a case does not set stay as an earlier call or the field defaults left them.
 */
package app.booking2;

import app.resources.Drawables;
import app.resources.ResourceIds;
import app.selfservice.PaymentMethodModel;

public class PinViewModel {
  /**
   * -1 means no icon or label until a listed type other than -1 is applied.
   */
  private int iconRes = -1;
  private int labelRes = -1;
  private String maskedPin;
  private String pinLabel;
  private boolean enabled = false;
  private boolean visible = false;
  private boolean hidePin;
  private boolean highlight;
  private PaymentMethodModel pinInfo;

  public int getIconRes() {
    return iconRes;
  }

  public int getLabelRes() {
    return labelRes;
  }

  public String getMaskedPin() {
    return maskedPin;
  }

  public String getPinLabel() {
    // Needs both labels, and an empty primary label also gives null. For example, "Main" and
    // "Account" give "Main Account", while an empty secondary label is still joined, giving "Main
    // ".
    if (pinInfo.primaryLabel == null || pinInfo.primaryLabel.equals("") || pinInfo.secondaryLabel == null) {
      return null;
    } else {
      return pinInfo.primaryLabel.concat(" ").concat(pinInfo.secondaryLabel);
    }
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isHidePin() {
    return hidePin;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isHighlight() {
    return highlight;
  }

  public void applyState(PaymentMethodModel p_model) {
    this.pinInfo = p_model;
    // Types are matched by number. A type without a case changes nothing except the stored model,
    // so the previous row's values remain.
    switch (p_model.type) {
      // Type -1 masks the digits but hides and disables the row, leaving the icon, label, hidePin
      // and highlight as they were.
      case -1:
        maskedPin = "";
        // For example, lastDigits "4321" gives "•••4321"; lastDigits must be non-null, since
        // concat throws on null.
        maskedPin = maskedPin.concat("•••").concat(p_model.lastDigits);
        enabled = false;
        visible = false;
        break;
      case 1:
        iconRes = Drawables.icPaymentType1;
        labelRes = ResourceIds.paymentType1Label;
        hidePin = false;
        highlight = false;
        maskedPin = "";
        maskedPin = maskedPin.concat("•••").concat(p_model.lastDigits);
        enabled = true;
        visible = true;
        break;
      case 2:
        iconRes = Drawables.icPaymentType2;
        labelRes = ResourceIds.paymentType2Label;
        hidePin = false;
        highlight = false;
        maskedPin = "";
        maskedPin = maskedPin.concat("•••").concat(p_model.lastDigits);
        enabled = true;
        visible = true;
        break;
      case 4:
        iconRes = Drawables.icPaymentType4;
        labelRes = ResourceIds.paymentType4Label;
        hidePin = false;
        highlight = false;
        maskedPin = "";
        maskedPin = maskedPin.concat("•••").concat(p_model.lastDigits);
        enabled = true;
        visible = true;
        break;
      case 3:
        iconRes = Drawables.icPaymentType3;
        labelRes = ResourceIds.paymentType3Label;
        // Type 3 is the only case that hides the number, and getMaskedPin then returns null rather
        // than a masked string.
        hidePin = true;
        highlight = false;
        maskedPin = null;
        enabled = true;
        visible = true;
        break;
      case 8:
        iconRes = Drawables.icPaymentType8;
        labelRes = ResourceIds.paymentType8Label;
        hidePin = false;
        highlight = false;
        maskedPin = "";
        maskedPin = maskedPin.concat("•••").concat(p_model.lastDigits);
        enabled = true;
        visible = true;
        break;
      case 7:
        iconRes = Drawables.icPaymentType7;
        labelRes = ResourceIds.paymentType7Label;
        hidePin = false;
        highlight = false;
        maskedPin = "";
        maskedPin = maskedPin.concat("•••").concat(p_model.lastDigits);
        enabled = true;
        visible = true;
        break;
      case 5:
        iconRes = Drawables.icPaymentType5;
        labelRes = ResourceIds.paymentType5Label;
        hidePin = false;
        // Type 5 is the only one that sets highlight.
        highlight = true;
        maskedPin = "";
        maskedPin = maskedPin.concat("•••").concat(p_model.lastDigits);
        enabled = true;
        visible = true;
        break;
      case 6:
        iconRes = Drawables.icPaymentType6;
        labelRes = ResourceIds.paymentType6Label;
        hidePin = false;
        highlight = false;
        maskedPin = "";
        maskedPin = maskedPin.concat("•••").concat(p_model.lastDigits);
        enabled = true;
        visible = true;
        break;
      case 9:
        iconRes = Drawables.icPaymentType9;
        labelRes = ResourceIds.paymentType9Label;
        hidePin = false;
        highlight = false;
        maskedPin = "";
        maskedPin = maskedPin.concat("•••").concat(p_model.lastDigits);
        enabled = true;
        visible = true;
        break;
    }
  }
}
