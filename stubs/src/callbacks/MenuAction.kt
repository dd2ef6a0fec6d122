// Stand-in for the feedback-form SDK's form callback (the SDK is served by no registry): how the SDK
// tells the app that a requested form is ready to show, that it could not be loaded, or that the
// text of the form's main button changed.
package callbacks

import form.Form

interface MenuAction {
    fun onFormReady(form: Form)

    fun onLoadFailed()

    fun onTextChanged(text: String)
}
