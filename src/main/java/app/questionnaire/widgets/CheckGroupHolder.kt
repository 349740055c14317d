/*
 * Binds one questionnaire item to a group of checkboxes and keeps a single boolean answer for it.
 * The constructor fills the title and hint from the item's HTML text and appends one CheckBoxView
 * to the group. It then hooks every checkbox so that any toggle reports the item id through
 * onUpdateItem. setAnswer pushes the stored value into the boxes. fillQuestionnaire and validate
 * both read back whether any box is checked, so the answer is "true" as soon as one box is ticked.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.CompoundButton
import androidx.core.view.forEachIndexed
import app.form.Questionnaire
import app.form.getItemValue
import app.form.updateItem
import app.text.bindLinks
import app.text.styleLinks
import app.text.parseHtml
import app.model.ListItem
import app.validation.Validatable
import app.widget.CheckBoxView
import com.ixrevan.sns.core.widget.applyState
import com.ixrevan.sns.core.widget.SNSViewState

internal class CheckGroupHolder(private val item: ListItem.ActionItem, override val containerView: View, private val onLinkClicked: ((String) -> Unit)?, private val onUpdateItem: (String?) -> Unit) : Validatable, FormItem, AnswerBindable {

    private val checkGroupViews = CheckGroupViewHolder(containerView)

    override val itemId: String? get() = item.item.id
    override val name: String? get() = item.sectionId

    override fun setAnswer(form: Questionnaire) {
        // Every checkbox gets the same value: a stored "true" (any case) checks them, and any
        // other text or a missing answer unchecks them.
        checkGroupViews.checkGroup?.forEachIndexed { _, view ->
            (view as? CheckBoxView)?.let { checkbox ->
                checkbox.isChecked = form.getItemValue(item.sectionId, item.item.id)?.toBoolean() ?: false
            }
        }
    }

    override fun fillQuestionnaire(form: Questionnaire): Questionnaire {
        // Stores the answer as text, e.g. one ticked box out of three gives "true" and none gives
        // "false".
        return form.updateItem(item.sectionId, item.item.id, hasCheckedOption().toString())
    }

    private fun hasCheckedOption(): Boolean {
        // forEachIndexed is inline, so the return inside the lambda leaves this method at the
        // first checked box.
        checkGroupViews.checkGroup?.forEachIndexed { _, view ->
            (view as? CheckBoxView)?.let {
                if (it.isChecked) {
                    return true
                }
            }
        }
        return false
    }

    private fun onBoxChecked(compoundButton: CompoundButton, checked: Boolean) {
        // Only the item id is forwarded; the button and its new checked state are not passed on.
        onUpdateItem.invoke(item.item.id)
    }

    init {
        checkGroupViews.titleView?.let {
            it.text = item.item.title?.parseHtml(it.context)?.styleLinks(it.context, item.isChecked())
            it.bindLinks(onLinkClicked)
        }
        val subtitle = checkGroupViews.hintView
        subtitle?.let { s ->
            s.text = item.item.desc?.parseHtml(s.context)
            s.bindLinks(onLinkClicked)
            s.visibility = if (!item.item.desc.isNullOrBlank()) View.VISIBLE else View.GONE
        }
        // The checkbox is added before the listener loop, so it gets the listener too.
        checkGroupViews.checkGroup?.let { checkGroup ->
            checkGroup.addView(CheckBoxView(checkGroup.context))
            checkGroup.forEachIndexed { _, view ->
                (view as? CheckBoxView)?.setOnCheckedChangeListener { compoundButton, checked ->
                    onBoxChecked(compoundButton, checked)
                }
            }
        }
    }

    override fun validate(): Boolean {
        // An optional item always passes; a required one fails only when no box is checked.
        val isEmpty = item.item.required == true && !hasCheckedOption()
        // The group is styled REJECTED or INIT to match the result returned below.
        checkGroupViews.checkGroup?.applyState(if (isEmpty) SNSViewState.REJECTED else SNSViewState.INIT)
        return !isEmpty
    }
}
