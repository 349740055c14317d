/*
 * Binds a date question to a text input, showing the stored yyyy-MM-dd answer in the device's date
 * style and turning the typed text back into that stored form. The constructor fills the title and
 * description views, sets the hint and the layout's date formatter, and reports each text edit to
 * onUpdateItem with the item id. setAnswer copies the questionnaire into the view,
 * fillQuestionnaire copies the view back, and validate decides pass or fail from the error text
 * that resolveText gives for the current input.
 */
package app.questionnaire.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.form.Questionnaire
import app.form.getItemValue
import app.form.updateItem
import app.model.ListItem
import app.model.resolveText
import app.text.bindLinks
import app.text.parseHtml
import app.text.styleLinks
import app.validation.Validatable
import com.ixrevan.sns.core.widget.applyState
import com.ixrevan.sns.core.widget.SNSViewState
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class DateFieldBinder(
    val field: ListItem.CheckboxItem,
    override val containerView: View,
    private val onLinkClicked: ((String) -> Unit)?,
    val onUpdateItem: (String?) -> Unit
) : Validatable, FormItem, AnswerBindable {

    override val itemId: String? get() = this.field.item.id

    override val name: String? get() = this.field.sectionId

    private val views = DateFieldHolder(containerView)
    /**
     * The same locale-dependent object formats the answer for the user and parses what the user
     * typed, so both directions expect the same style.
     */
    private val displayFormat = DateFormat.getDateInstance()
    /**
     * Locale.US keeps the stored digits and separators the same whatever the device locale is.
     */
    private val isoFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    init {
        views.titleView?.let {
            it.text = field.item.title?.parseHtml(it.context)?.styleLinks(it.context, field.isChecked())
            it.bindLinks(onLinkClicked)
        }
        views.errorView?.let {
            it.text = field.item.desc?.parseHtml(it.context)
            it.bindLinks(onLinkClicked)
            // The description view is hidden when the description is null or blank.
            it.visibility = if (field.item.desc.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        views.inputLayout?.editText?.addTextChangedListener(object : TextWatcher {
            // Fires after every change, including setText calls made by setAnswer and
            // fillQuestionnaire.
            override fun afterTextChanged(s: Editable?) = onUpdateItem(field.item.id)
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        views.inputLayout?.editText?.hint = field.item.placeholder
        views.inputLayout?.dateFormatter = displayFormat
    }

    override fun validate(): Boolean {
        views.inputLayout?.error = field.resolveText(containerView.context, views.inputLayout?.editText?.text?.toString()
        )
        // Only a required item can fail; an optional item still shows the error text but validate
        // returns true.
        val error = field.item.required == true && !views.inputLayout?.error.isNullOrEmpty()
        views.inputLayout?.applyState(if (error) SNSViewState.REJECTED else SNSViewState.INIT)
        return !error
    }

    override fun setAnswer(formData: Questionnaire) {
        val stored: String? = formData.getItemValue(field.sectionId, field.item.id)
        val formatted = stored?.let {
            try {
                isoFormat.parse(it)
            } catch (e: ParseException) {
                null
            }
        }?.let { displayFormat.format(it) }
        // A missing or unparseable stored value leaves the text already in the box as it is.
        if (formatted == null) return
        views.inputLayout?.editText?.setText(formatted)
    }

    override fun fillQuestionnaire(formData: Questionnaire): Questionnaire {
        val value = views.inputLayout?.editText?.text?.toString()
        // Blank input leaves the questionnaire unchanged, so emptying the box does not erase an
        // answer stored earlier.
        if (value.isNullOrBlank()) return formData
        val next = try {
            // A null parse result also returns the questionnaire unchanged.
            val date = displayFormat.parse(value) ?: return formData
            formData.updateItem(field.sectionId, field.item.id, isoFormat.format(date))
        } catch (e: Exception) {
            // Text that does not match the display style clears the box, which fires the watcher,
            // and the questionnaire is returned unchanged.
            views.inputLayout?.editText?.setText(null)
            formData
        }
        return next
    }
}
