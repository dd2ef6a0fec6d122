package app.selfservice;

import java.io.Serializable;

/**
 * A payment method a refund goes back to: its number as sent (shown masked), its type code and,
 * for a voucher, the amount and currency symbol.
 */
public class PaymentMethodModel implements Serializable {

    public String lastDigits;
    public String primaryLabel;
    public String secondaryLabel;
    public int type;

    public PaymentMethodModel(String lastDigits, int type) {
        this.lastDigits = lastDigits;
        this.type = type;
    }

    public PaymentMethodModel(String lastDigits, String primaryLabel, String secondaryLabel, int type) {
        this.lastDigits = lastDigits;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.type = type;
    }
}
