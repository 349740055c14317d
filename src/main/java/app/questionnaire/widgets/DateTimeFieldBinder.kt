/*
 * Binds a date-and-time question to a text input, showing the stored yyyy-MM-dd'T'HH:mm answer in
 * the device's date-time style and turning the typed text back into that stored form. The
 * constructor fills the title and description views, sets the hint and the layout's date
 * formatter, and reports each text edit to onUpdateItem. setAnswer overwrites the box from the
 * questionnaire, fillQuestionnaire writes a parsed value back, and validate turns the error text
 * from resolveText into a pass or fail.
 */
package app.questionnaire.widgets

import android.annotation.SuppressLint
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
import java.text.ParseException
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
class DateTimeFieldBinder(
    val field: ListItem.DividerItem,
    override val containerView: View,
    private val onLinkClicked: ((String) -> Unit)?,
    val onUpdateItem: (String?) -> Unit
) : Validatable, FormItem, AnswerBindable {

    override val itemId: String? get() = this.field.item.id

    override val name: String? get() = this.field.sectionId

    private val views = DateTimeFieldHolder(containerView)
    /**
     * The device-locale date-time style is used both to show the value and to parse what the user
     * types.
     */
    private val displayFormat = SimpleDateFormat.getDateTimeInstance()
    /**
     * Without a locale argument this pattern uses the default locale, and it keeps only minutes,
     * so any seconds in the parsed display value are dropped when stored.
     */
    private val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")

    init {
        views.titleView?.let {
            it.text = field.item.title?.parseHtml(it.context)?.styleLinks(it.context, field.isChecked())
            it.bindLinks(onLinkClicked)
        }
        views.errorView?.let {
            it.text = field.item.desc?.parseHtml(it.context)
            it.bindLinks(onLinkClicked)
            it.visibility = if (field.item.desc.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        views.inputLayout?.editText?.addTextChangedListener(object : TextWatcher {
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
        // Only a required item can fail; an optional item still shows its error text but passes.
        val error = field.item.required == true && !views.inputLayout?.error.isNullOrEmpty()
        views.inputLayout?.applyState(if (error) SNSViewState.REJECTED else SNSViewState.INIT)
        return !error
    }

    override fun setAnswer(formData: Questionnaire) {
        val stored: String? = formData.getItemValue(field.sectionId, field.item.id)
        // A missing, blank or unparseable stored value clears the box.
        views.inputLayout?.editText?.setText(
            stored?.takeIf { it.isNotBlank() }
                ?.let {
                    try {
                        // parse(String) does not need to consume the whole text, so a stored value
                        // with trailing seconds still parses to the minute.
                        isoFormat.parse(it)
                    } catch (e: ParseException) {
                        null
                    }
                }
                ?.let { displayFormat.format(it) }
        )
    }

    override fun fillQuestionnaire(formData: Questionnaire): Questionnaire {
        val value = views.inputLayout?.editText?.text?.toString()
        if (value.isNullOrBlank()) return formData
        val next = try {
            // A null parse result returns the questionnaire unchanged.
            val date = displayFormat.parse(value) ?: return formData
            formData.updateItem(field.sectionId, field.item.id, isoFormat.format(date))
        } catch (e: Exception) {
            // Text that does not match the display style empties the box, which fires the watcher,
            // and the questionnaire is returned unchanged.
            views.inputLayout?.editText?.setText(null)
            formData
        }
        return next
    }
}
