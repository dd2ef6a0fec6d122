package campaign.presenter

import android.util.Log
import app.ui.FieldViewUtils
import fields.FieldPresenter
import navigation.PageNavigator
import form.FormPresenter
import form.PageView
import model.PageModel
import page.PageType
import targeting.FieldTrigger
import targeting.TargetingRule
import org.json.JSONException
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme

/**
 * This class implements common logic for [FormPresenter] and its children. It manages values and
 * responds to value changes.
 *
 * @param pageModel the page model that describes this page.
 * @param themeConfig the theme config.
 */
abstract class BasePagePresenter(pageModel: PageModel, themeConfig: UbInternalTheme) :
        FormPresenter {

    /**
     * Returns the [FieldPresenter] list containing all fields presenters of the corresponding
     *  [PageView].
     *
     * @see [FieldPresenter]
     */
    protected val fieldPresenters = ArrayList<FieldPresenter>()
    /**
     * Returns the asociated [PageModel].
     */
    protected var pageModel = pageModel
        private set
    /**
     * Returns the theme config.
     */
    protected val theme = themeConfig
    /**
     * Returns the bound view associated with this presenter.
     */
    protected var view: PageView? = null
        private set
    /**
     * Returns the asociated [PageNavigator].
     *
     * @see [PageNavigator]
     */
    protected var navigator: PageNavigator? = null
        private set

    /**
     * Returns true if the values of the target rule match the given values.
     *
     * @param rule - the applied target rule
     * @param list - the values to check
     */
    private fun matchesRule(rule: TargetingRule, list: List<String>): Boolean = if (list.size > 1) {
        // Both branches accept any value shared between the rule values and the field values.
        rule.containsAnyValue(list)
    } else {
        rule.value.any { list.contains(it) }
    }

    /**
     * Stores the values of the specified field, or removes the field if the values are empty.
     *
     * @param fieldId to insert.
     * @param fieldValues to insert.
     */
    private fun setFieldValues(fieldId: String, fieldValues: List<String>) {
        if (fieldValues.isEmpty()) {
            // pageModel is replaced by a copy, not mutated; an empty list removes the field's
            // entry rather than storing an empty list.
            pageModel = pageModel.copy(fieldValues = pageModel.fieldValues.filterNot {
                it.key == fieldId
            })
        } else {
            pageModel = pageModel.copy(fieldValues = pageModel.fieldValues.toMutableMap().also {
                it[fieldId] = fieldValues
            }.toMap())
        }
    }

    /**
     * Clears and hides the fields whose rule matches a trigger returned by the presenters of
     * all fields other than the field with specified ID.
     *
     * @param fieldId the id of the field.
     */
    private fun clearDependentFields(fieldId: String) {
        // Triggers from the changed field itself are skipped. Ids compare case-insensitively, and
        // a presenter with a null id always contributes its triggers.
        val list = fieldPresenters.fold(mutableListOf<FieldTrigger>()) { acc, fieldPresenter ->
            if (fieldPresenter.fieldModel.id?.equals
                    (fieldId, true) != true) {
                acc.addAll(fieldPresenter.getTriggers(getFieldValues(),
                        pageModel.targetingOptions))
            }
            acc
        }.toList()

        list.forEach {
            // Every presenter whose rule targets a triggered field id is cleared and hidden.
            // Presenters without a view are skipped.
            fieldPresenters.filter { fieldPresenter ->
                fieldPresenter.fieldModel.rule != null &&
                        fieldPresenter.fieldModel.rule?.fieldId == it.fieldId
            }.forEach { triggeredFieldPresenter ->
                val view = triggeredFieldPresenter.fieldView ?: return@forEach
                view.f()
                // The model value is cleared as well as the view, so a hidden field keeps no
                // earlier answer.
                triggeredFieldPresenter.fieldModel.clearValue()
                FieldViewUtils.setVisible(view, false)
            }
        }
    }

    /**
     * Returns true if any of the values passed matches with the TargetingRule values.
     */
    private fun TargetingRule.containsAnyValue(values: List<String>) =
            values.any { value.contains(it) }

    /**
     * Iterates all the [PageModel.rules] and gets the first rule whose field has values that
     * match the rule values.
     *
     * @return the matching [TargetingRule]or null in any other case.
     */
    protected fun findMatchingRule(): TargetingRule? =
        pageModel.rules.firstOrNull { rule: TargetingRule ->
            pageModel.fieldValues.any { (fieldId, values) ->
                rule.fieldId == fieldId && matchesRule(rule, values)
            }
        }


    /**
     * Asigns a [PageNavigator] to this [BasePagePresenter].
     *
     * @param navigator the navigator of type [PageNavigator] associated with this
     * presenter.
     */
    protected fun setNavigator(navigator: PageNavigator) {
        this.navigator = navigator

    }

    /**
     * Adds a [FieldPresenter] to the [fieldPresenters] list.
     *
     * @param fieldPresenter the field presenter to be added.
     */
    fun addFieldPresenter(fieldPresenter: FieldPresenter) {
        fieldPresenters.add(fieldPresenter)
    }

    /**
     *Returns a [Map] of the current field values.
     */
    override fun getFieldValues(): Map<String, List<String>> {
        return pageModel.fieldValues
    }

    /**
     *Returns a [Map] of the targeting values.
     */
    override fun getTargetingOptions(): Map<String, String> {
        return pageModel.targetingOptions
    }

    /**
     * Resets the internal state of this Form Presenter.
     */
    override fun reset() {
        // Only the view binding and the field presenters are dropped. The navigator and pageModel
        // stay, so presenters must be added again.
        view = null
        fieldPresenters.clear()
    }

    /**
     * Notifies form presenter about updated value for given field id.
     * @param fieldId the id of the field.
     * @param fieldValues values of the field.
     */
    override fun onFieldValueChanged(fieldId: String, fieldValues: List<String>) {
        // Order matters: the model is updated first so the triggers gathered in
        // clearDependentFields see the new value.
        setFieldValues(fieldId, fieldValues)
        clearDependentFields(fieldId)
        // Ids match exactly and case-sensitively here, unlike the match in clearDependentFields.
        fieldPresenters.filter { triggers ->
            triggers.fieldModel.id == fieldId
        }.forEach {
            it.setErrorVisible(false)
        }
    }

    /**
     * Binds the presenter with a view.
     * @param view the view to bind.
     */
    fun setView(view: PageView) {
        this.view = view
    }

    /**
     * Updates the banner in the PageView and clears the dependent fields.
     * On a JSON error the navigator is notified.
     */
    protected fun updateBanner() {
        try {
            // Banner layout is requested when the page type equals the banner type.
            view?.showBanner(pageModel.bannerConfiguration, pageModel.type == PageType.BANNER.type)
            clearDependentFields("")
        } catch (ex: JSONException) {
            Log.w("Campaign banner", Log.getStackTraceString(ex))
            navigator?.handleError()
        }
    }

}
