/*
 * Holds a read-only subset of account details, without password or newsletter choice.
 */
package account

data class PersistDomainModel(
    val firstName: String,
    val lastName: String,
    val gender: Gender,
    val email: String,
)
