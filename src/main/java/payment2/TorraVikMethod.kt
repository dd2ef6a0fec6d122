/*
 * Value type for a payment account, made of the account number, the holder name and whether it is
 * the default. Equality and hashing use all three fields, so instances with the same values
 * compare equal.
 */
package payment2

class TorraVikMethod(
    val accountNumber: String,
    val accountHolder: String,
    val isDefault: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorraVikMethod) return false
        if (accountNumber != other.accountNumber) return false
        if (accountHolder != other.accountHolder) return false
        if (isDefault != other.isDefault) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accountNumber.hashCode()
        result = 31 * result + accountHolder.hashCode()
        result = 31 * result + isDefault.hashCode()
        return result
    }

    override fun toString(): String {
        // The output is labelled TorraVikMethodDomainModel rather than the class name, which
        // matters when searching logs.
        return "TorraVikMethodDomainModel(accountNumber=$accountNumber, accountHolder=$accountHolder, isDefault=$isDefault)"
    }


}
