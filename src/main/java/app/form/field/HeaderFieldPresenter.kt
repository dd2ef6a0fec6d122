/*
 * Presents a read-only header field whose text comes from the HeaderFieldModel, and setValue
 * ignores any input.
 */
package app.form.field

import app.form.model.HeaderFieldModel
import app.form.page.FormPresenter
import app.form.presenter.FieldPresenter

internal class HeaderFieldPresenter(fieldModel: HeaderFieldModel, headerPresenter: FormPresenter) :
    FieldPresenter<String>(fieldModel, headerPresenter) {

    override fun setValue(newValue: String) {
        //not supported
    }

    fun getValue(): String {
        // The cast throws if fieldValue is null or not a String.
        return (fieldModel as HeaderFieldModel).fieldValue as String
    }
}
