/*
 * Abstract ViewModel whose event handlers all return nothing and are left to subclasses;
 * implementing Clearable adds that interface's contract on top of ViewModel's.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import app.destination.ui.Clearable;

/**
 * The payment methods screen's clicks; the String arguments are payment method ids.
 */
public abstract class PaymentViewModel extends ViewModel implements Clearable {

   public abstract void onDeletePaymentClicked( String paymentId);

   public abstract void onSetAsDefaultClicked( String paymentId);

   public abstract void onRemoveAsDefaultClicked( String paymentId);

   /**
    * Takes no id, unlike the three handlers above, which each act on one existing payment method.
    */
   public abstract void onPaymentMethodAdded();

   public abstract void onClose();

   public abstract void onAddSepaClicked();

   public abstract void onAddCreditCardClicked();

   public abstract void onRetryClicked();

   public abstract void onGeneralErrorShown();

}
