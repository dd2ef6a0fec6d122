package registration.repository

import app.checkin.strings.CheckInStrings
import registration.domain.FormValidationRepo

/**
 * Each pattern is read from the strings source on every access, so getters always reflect its
 * current values.
 */
class FormPatternsRepository(private val registerAccountFormPatternsResourceApi: CheckInStrings) :
    FormValidationRepo {
    override val emailPattern: String
        get() = registerAccountFormPatternsResourceApi.subtitleText

    override val phonePattern: String
        get() = registerAccountFormPatternsResourceApi.subtitleCopy

    override val namePattern: String
        get() = registerAccountFormPatternsResourceApi.titleText

    override val postalCodePattern: String
        get() = registerAccountFormPatternsResourceApi.footerText

}
