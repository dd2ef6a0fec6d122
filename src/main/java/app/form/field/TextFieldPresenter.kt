/*
 * Presents a text form field. setValue writes the text to the TextFieldModel and forwards it to
 * the page presenter as a one-element list under the field id, while the getters read the value
 * and hint back from the model.
 */
package app.form.field

import app.form.model.TextFieldModel
import app.form.page.FormPresenter
import app.form.presenter.FieldPresenter

class TextFieldPresenter (fieldModel: TextFieldModel, pagePresenter: FormPresenter) : FieldPresenter<String>(fieldModel, pagePresenter) {
    override fun setValue(newValue: String) {
        (fieldModel as TextFieldModel).setFieldValue(newValue)
        pagePresenter.setFieldValues((fieldModel as TextFieldModel).id, listOf(newValue))
    }

    fun getValue(): String {
        // The cast throws if the stored value is null or not a String.
        return (fieldModel as TextFieldModel).getFieldValue() as String
    }

    fun getHint(): String {
        return  (fieldModel as TextFieldModel).getHint()
    }
}
