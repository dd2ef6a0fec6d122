/*
 * Lists the two kinds of account request; Moshi reads and writes them by constant name.
 */
package com.bravaren.api.account.network.model.statics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AccountRequestType {
    CUSTOMER,
    TRAVEL_AGENCY
}
