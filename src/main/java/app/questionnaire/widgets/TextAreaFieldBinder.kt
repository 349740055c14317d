/*
 * Binds a free-text questionnaire item to a TextInputLayout. The constructor sets the title,
 * description and placeholder. It also installs a watcher that reports the item id after every
 * edit. setAnswer and fillQuestionnaire copy the answer between the questionnaire and the edit
 * text. validate shows the message from resolveText on the layout and decides whether the field is
 * rejected.
 */
package app.questionnaire.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.form.Questionnaire
import app.form.getItemValue
import app.form.updateItem
import app.text.bindLinks
import app.text.styleLinks
import app.text.parseHtml
import app.model.ListItem
import app.model.resolveText
import app.validation.Validatable
import com.ixrevan.sns.core.widget.applyState
import com.ixrevan.sns.core.widget.SNSViewState

internal class TextAreaFieldBinder(val item: ListItem.MessageItem, override val containerView: View, private val onLinkClicked: ((String) -> Unit)?, val onUpdateItem: (String?) -> Unit): Validatable, FormItem, AnswerBindable {

    private val viewHolder = InputViews(containerView)

    override val itemId: String? get() = item.item.id
    override val name: String? get() = item.sectionId

    override fun setAnswer(form: Questionnaire) {
        val value = form.getItemValue(item.sectionId, item.item.id)
        // setText fires the watcher added in init, so restoring an answer also calls onUpdateItem.
        viewHolder.inputLayout?.editText?.setText(value)
    }

    override fun fillQuestionnaire(form: Questionnaire): Questionnaire {
        // A missing edit text yields a null answer passed to updateItem.
        val answer = viewHolder.inputLayout?.editText?.text?.toString()
        return form.updateItem(item.sectionId, item.item.id, answer)
    }

    init {
        viewHolder.titleView?.let {
            it.text = item.item.title?.parseHtml(it.context)?.styleLinks(it.context, item.isChecked())
            it.bindLinks(onLinkClicked)
        }
        viewHolder.subtitleView?.let {
            it.text = item.item.desc?.parseHtml(it.context)
            it.bindLinks(onLinkClicked)
            // A null or blank description hides the subtitle instead of leaving an empty line.
            it.visibility = if (!item.item.desc.isNullOrBlank()) View.VISIBLE else View.GONE
        }
        viewHolder.inputLayout?.editText?.hint = item.item.placeholder
        viewHolder.inputLayout?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Fires after every change, including programmatic ones, and passes only the item
                // id.
                onUpdateItem.invoke(item.item.id)
            }
        })
    }

    override fun validate(): Boolean {
        viewHolder.inputLayout?.let {
            // Whatever resolveText returns is shown on the layout, even for an optional item.
            val error = item.resolveText(containerView.context, it.editText?.text?.toString())
            it.error = error
        }
        // Only a required field is rejected for a validation error
        val isEmpty = item.item.required == true && !viewHolder.inputLayout?.error.isNullOrEmpty()
        // The layout styling follows the same outcome that is returned.
        viewHolder.inputLayout?.applyState(if (isEmpty) SNSViewState.REJECTED else SNSViewState.INIT)
        return !isEmpty
    }

}
