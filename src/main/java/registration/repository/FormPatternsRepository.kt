package registration.repository

import app.checkin.strings.CheckInStrings
import app.registration.FormValidationRepo

/**
 * Each pattern is read from the strings source on every access, so getters always reflect its
 * current values.
 */
class FormPatternsRepository(private val registerAccountFormPatternsResourceApi: CheckInStrings) :
    FormValidationRepo {
    override fun emailPattern(): String =
        registerAccountFormPatternsResourceApi.subtitleText

    override fun lastNamePattern(): String =
        registerAccountFormPatternsResourceApi.subtitleCopy

    override fun firstNamePattern(): String =
        registerAccountFormPatternsResourceApi.titleText

    override fun passwordPattern(): String =
        registerAccountFormPatternsResourceApi.footerText

}
