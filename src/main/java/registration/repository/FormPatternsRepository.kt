/*
 * Serves the four registration-form validation patterns (email, first name, last name, password)
 * by reading each straight from the injected CheckInStrings on every call, so nothing is cached
 * here and any change in the strings source shows up on the next call.
 */
package registration.repository

import app.checkin.strings.CheckInStrings
import app.registration.FormValidationRepo

class FormPatternsRepository(private val registerAccountFormPatternsResourceApi: CheckInStrings) :
    FormValidationRepo {
    override fun emailPattern(): String =
        registerAccountFormPatternsResourceApi.emailPattern

    override fun lastNamePattern(): String =
        registerAccountFormPatternsResourceApi.lastNamePattern

    override fun firstNamePattern(): String =
        registerAccountFormPatternsResourceApi.firstNamePattern

    override fun passwordPattern(): String =
        registerAccountFormPatternsResourceApi.passwordPattern

}
