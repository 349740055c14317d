/*
 * Binds a single-line text questionnaire item to a TextInputLayout. The constructor reads the
 * item's validation rule once, applies a length cap when the rule is MaxLength, and sets the
 * title, description, hint and input type. A nested TextWatcher reports every edit to the owner's
 * onUpdateItem and clears the error when the field is emptied. setAnswer and fillQuestionnaire
 * move the answer between the questionnaire and the edit text. validate puts the message from
 * formatError on the layout and rejects the field whenever that message is non-empty.
 */
package app.questionnaire.widgets

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import app.form.Questionnaire
import app.form.ValidationRule
import app.form.formatError
import app.form.getInputType
import app.form.getItemValue
import app.form.parseValidator
import app.form.updateItem
import app.text.bindLinks
import app.text.styleLinks
import app.text.parseHtml
import app.model.ListItem
import app.validation.Validatable
import com.ixrevan.sns.core.widget.applyState
import com.ixrevan.sns.core.widget.SNSViewState

internal class TextFieldBinder(val item: ListItem.LabelItem, override val containerView: View, private val onLinkClicked: ((String) -> Unit)?, val onUpdateItem: (String?) -> Unit) : Validatable, FormItem, AnswerBindable {

    /**
     * The holder supplies titleView, inputLayout and errorView used below.
     */
    private val viewHolder = TextInputHolder(containerView)

    override val itemId: String? get() = item.item.id

    override val name: String? get() = item.sectionId



    override fun setAnswer(form: Questionnaire) {
        val value = form.getItemValue(item.sectionId, item.item.id)
        viewHolder.inputLayout?.editText?.setText(value)
    }

    override fun fillQuestionnaire(form: Questionnaire): Questionnaire {
        val answer = viewHolder.inputLayout?.editText?.text?.toString()
        return form.updateItem(item.sectionId, item.item.id, answer)
    }

    init {
        // Parsed once here; this class acts only on a MaxLength result.
        val validator = parseValidator(item.item)
        viewHolder.titleView?.let {
            // Link styling of the title uses the item's required flag.
            it.text = item.item.title?.parseHtml(it.context)?.styleLinks(it.context, item.item.required == true)
            it.bindLinks(onLinkClicked)
        }
        if (validator is ValidationRule.MaxLength) {
            // LengthFilter caps the text, e.g. a threshold of 50 stops typed or set text at 50
            // characters.
            viewHolder.inputLayout?.editText?.filters = arrayOf(InputFilter.LengthFilter(validator.threshold))
        }
        viewHolder.errorView?.let {
            // The item description goes into errorView, which is hidden when the description is
            // null or blank.
            it.text = item.item.desc?.parseHtml(it.context)
            it.bindLinks(onLinkClicked)
            it.visibility = if (!item.item.desc.isNullOrBlank()) View.VISIBLE else View.GONE
        }
        viewHolder.inputLayout?.editText?.addTextChangedListener(TextChangeListener(viewHolder, this))
        viewHolder.inputLayout?.editText?.hint = item.item.placeholder
        // The keyboard input type is taken from the item through getInputType.
        viewHolder.inputLayout?.editText?.inputType = getInputType(item.item)
    }

    /**
     * Nested rather than inner, so the owner is passed in to reach onUpdateItem and item.
     */
    class TextChangeListener(private val viewHolder: TextInputHolder, private val owner: TextFieldBinder) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Clear the error once the field has been emptied
            if (viewHolder.inputLayout?.editText?.text.toString() == "") {
                // validate's isNullOrEmpty check treats this empty string the same as no error.
                viewHolder.inputLayout?.error = ""
            }
            // Runs after every change, including setText from setAnswer.
            owner.onUpdateItem.invoke(owner.item.item.id)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    override fun validate(): Boolean {
        viewHolder.inputLayout?.let {
            // formatError builds the message from the item and the current text.
            it.error = formatError(item.item, containerView.context, it.editText?.text?.toString())
        }
        // Unlike the text area, any non-empty error rejects this field, whether it is required or
        // not.
        val isEmpty = !viewHolder.inputLayout?.error.isNullOrEmpty()
        viewHolder.inputLayout?.applyState(if (isEmpty) SNSViewState.REJECTED else SNSViewState.INIT)
        return !isEmpty
    }
}
