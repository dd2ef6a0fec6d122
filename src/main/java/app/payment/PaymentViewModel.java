package app.payment;

import androidx.lifecycle.ViewModel;

import app.destination.ui.Clearable;

/**
 * Field handlers receive raw text; this class applies no validation itself.
 */
public abstract class PaymentViewModel extends ViewModel implements Clearable {

   public abstract void onCardNumberChanged( String value);

   public abstract void onExpiryChanged( String value);

   public abstract void onCvcChanged( String value);

   public abstract void onSubmit();

   public abstract void onClose();

   public abstract void onCardTypeSelected();

   public abstract void onPayClicked();

   public abstract void reset();

   public abstract void onGeneralErrorShown();

}
