/*
 * Builds and drives a single-choice question. Construction renders the title and description as
 * HTML with link handling, then adds one OptionRadioButton per option, tagged with the option's
 * value. The button tags carry state between the methods: setAnswer checks the button whose tag
 * equals the stored value, fillQuestionnaire writes back the tag of the first checked button, and
 * validate fails only a required item with nothing checked. Any change to a button's checked state
 * calls onUpdateItem with the item id.
 */
package app.questionnaire.widgets

import android.view.View
import android.widget.RadioButton
import androidx.core.view.children
import app.form.Questionnaire
import app.form.getItemValue
import app.form.updateItem
import app.model.ListItem
import app.model.resolveText
import com.ixrevan.sns.core.widget.SNSViewState
import com.ixrevan.sns.core.widget.SNSViewStateStyler
import controls.OptionRadioButton
import app.text.styleLinks
import app.text.bindLinks
import app.text.parseHtml
import app.validation.Validatable

internal class RadioFieldHolder(
    private val field: ListItem.ToggleItem,
    override val containerView: View,
    private val onLinkClicked: ((String) -> Unit)?,
    private val onUpdateItem: (String?) -> Unit
) : FormItem, Validatable, AnswerBindable {

    private val viewHolder = RadioGroupViews(containerView)

    init {
        viewHolder.titleView?.also {
            it.text = field.item.title?.parseHtml(it.context)?.styleLinks(it.context, field.isChecked())
            it.bindLinks(onLinkClicked)
        }

        viewHolder.subtitleView?.also {
            it.text = field.item.desc?.parseHtml(it.context)
            it.bindLinks(onLinkClicked)

            // The description is hidden when it is null or blank, so an empty row takes no space.
            it.visibility = if (!field.item.desc.isNullOrBlank()) View.VISIBLE else View.GONE
        }

        field.item.options?.forEach { op ->
            val button = OptionRadioButton(containerView.context)

            // The listener ignores which button changed and whether it became checked or
            // unchecked, so a single switch between two buttons can call onUpdateItem once for
            // each of them.
            button.setOnCheckedChangeListener { _, _ ->
                onUpdateItem(field.item.id)
            }

            button.text = op.title
            // setAnswer and fillQuestionnaire read this tag back, and setAnswer's match needs it
            // to be a String.
            button.tag = op.value

            viewHolder.optionGroup?.addView(button)
        }
    }

    override fun validate(): Boolean {
        // A missing option group counts as nothing checked, through the ?: true fallback.
        val isError = viewHolder.optionGroup?.children
            ?.filterIsInstance<RadioButton>()
            ?.none { it.isChecked } ?: true

        // An optional item with nothing checked stays valid; a required one fails.
        val isInvalid = field.item.required == true && isError

        // The footer shows the resolved text only while invalid and is cleared otherwise, so
        // fixing the choice and validating again removes the message.
        viewHolder.footerView?.text = if (isInvalid) field.resolveText(containerView.context, "") else null

        viewHolder.optionGroup?.also {
            SNSViewStateStyler.applyState(it, if (isInvalid) SNSViewState.REJECTED else SNSViewState.INIT)
        }

        return !isInvalid
    }

    override val name: String?
        get() = this.field.sectionId

    override val itemId: String?
        get() = this.field.item.id

    override fun setAnswer(questionnaire: Questionnaire) {
        val itemValue = questionnaire.getItemValue(field.sectionId, field.item.id)

        viewHolder.optionGroup?.children?.filterIsInstance<RadioButton>()?.forEach {
            // A null or unknown stored value matches no tag and leaves every button unchecked.
            it.isChecked = it.tag as? String == itemValue
        }
    }

    override fun fillQuestionnaire(questionnaire: Questionnaire): Questionnaire {
        // With no button checked, or no option group, newValue is null and null is what gets
        // passed to updateItem.
        val newValue = viewHolder.optionGroup?.children
            ?.filterIsInstance<RadioButton>()
            ?.filter { it.isChecked }
            ?.map { it.tag }
            ?.firstOrNull()

        return questionnaire.updateItem(field.sectionId, field.item.id, newValue)
    }

}
