/*
 * Holds a person's contact data: first name, last name and email are required, and every other
 * field may be null.
 */
package app.contact

import booking.model.Salutation

data class ContactData(
    val gender: Salutation?,
    val firstName: String,
    val lastName: String,
    val addressStreet: String?,
    val addressCity: String?,
    val addressPostcode: String?,
    val addressCountryIsoCode: String?,
    val telephoneNumber: String?,
    val emailAddress: String
)
