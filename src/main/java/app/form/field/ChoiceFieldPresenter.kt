/*
 * Presents a single-choice form field. Setting a value stores it on the ChoiceFieldModel and
 * reports it to the page presenter as a one-element list keyed by field id. The selected position
 * is found by scanning the options for the stored value.
 */
package app.form.field

import app.form.model.ChoiceFieldModel
import app.form.option.Option
import app.form.page.FormPresenter
import app.form.presenter.FieldPresenter

internal class ChoiceFieldPresenter(fieldModel: ChoiceFieldModel, pagePresenter: FormPresenter) :
    FieldPresenter<String>(fieldModel, pagePresenter) {

    override fun setValue(value: String) {
        (fieldModel as ChoiceFieldModel).setFieldValue(value)
        pagePresenter.setFieldValues((fieldModel as ChoiceFieldModel).id, arrayListOf(value))
    }

    fun getOptions(): List<Option> {
        return (fieldModel as ChoiceFieldModel).options
    }

    // Position of the option matching the current field value, or -1 if none matches.
    val selectedIndex: Int
        get() {
            val options = (fieldModel as ChoiceFieldModel).options
            // The first match wins, so duplicate option values yield the lowest index, and an
            // empty option list gives -1.
            var index = 0
            for (option in options) {
                if (option.getValue() == (fieldModel as ChoiceFieldModel).fieldValue) {
                    return index
                }
                ++index
            }
            return -1
        }
}
