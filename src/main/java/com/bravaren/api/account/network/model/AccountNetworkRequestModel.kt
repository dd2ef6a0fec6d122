package com.bravaren.api.account.network.model

import com.bravaren.api.account.network.model.statics.AccountRequestType
import com.squareup.moshi.JsonClass

/**
 * Account request
 *
 * @property accountType required
 * @property companyName optional
 * @property title required
 * @property firstName optional
 * @property lastName optional
 * @property addressLine1 optional
 * @property addressLine2 additional information related to the address
 * @property addressLine3 additional information related to the address
 * @property zipCode optional
 * @property city optional
 * @property countryCode optional
 * @property preferredCultureCode optional
 * @property password required
 * @property contactData required (see 'contactData' object)
 * @property dataPermissions optional (see 'dataPermission' object)
 */
@JsonClass(generateAdapter = true)
data class AccountNetworkRequestModel(
    val accountType: AccountRequestType,
    val companyName: String? = null,
    val title: Title,
    val firstName: String? = null,
    val lastName: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val addressLine3: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val countryCode: String? = null,
    val preferredCultureCode: String? = null,
    val password: String,
    val contactData: ContactData,
    val dataPermissions: DataPermissions? = null
) {
    /**
     * Title available in request
     */
    @JsonClass(generateAdapter = false)
    enum class Title { MR, MRS, FA }

    /**
     * Contact info
     *
     * @property homePhone optional
     * @property mobilePhone optional
     * @property email required
     * @property fax optional
     */
    @JsonClass(generateAdapter = true)
    data class ContactData(
        val homePhone: String? = null,
        val mobilePhone: String? = null,
        val email: String,
        val fax: String? = null
    )

    /**
     * Data privacy permissions
     *
     * @property authorized required
     * @property version required
     */
    @JsonClass(generateAdapter = true)
    data class DataPermissions(
        val authorized: Boolean,
        val version: String
    )

    /**
     * Club registration
     *
     * @property register required
     * @property promotionCode required
     */
    @JsonClass(generateAdapter = true)
    data class BoomerangClubRegistration(
        val register: Boolean,
        val promotionCode: String
    )
}
