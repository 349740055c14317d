/*
 * Drives a dropdown-style question whose text field can't be typed into. A tap on the field or its
 * end icon, or the field gaining focus, calls onViewClicked so the owner can show the options. The
 * owner reports the choice back through onOptionSelected with a position. selectedOption is the
 * state that onOptionSelected, setAnswer and fillQuestionnaire share: setAnswer restores it from a
 * saved answer, and fillQuestionnaire writes its value, so calling fillQuestionnaire without a
 * selection or a restored answer writes null.
 */
package app.questionnaire.widgets

import android.view.View
import app.form.Option
import app.form.Questionnaire
import app.form.getItemValue
import app.form.updateItem
import app.model.ListItem
import app.model.resolveText
import com.ixrevan.sns.core.widget.SNSViewState
import com.ixrevan.sns.core.widget.SNSViewStateStyler
import icons.IconTypes
import logging.Logger
import app.text.styleLinks
import app.text.bindLinks
import app.text.parseHtml
import services.AppServices
import app.validation.Validatable

internal class SelectDropdownViewHolder(
    private val field: ListItem.SelectItem,
    override val containerView: View,
    private val onLinkClicked: ((String) -> Unit)?,
    private val onUpdateItem: (String?) -> Unit,
    private val onViewClicked: (ListItem.SelectItem) -> Unit,
) : FormItem, Validatable, OptionSelectListener, AnswerBindable {

    private val viewHolder = InputLayoutViews(containerView)

    /**
     * Stays null until onOptionSelected gets a valid position or setAnswer finds a matching
     * option.
     */
    private var selectedOption: Option? = null

    init {
        viewHolder.titleView?.also {
            it.text = field.item.title?.parseHtml(it.context)?.styleLinks(it.context, field.isChecked())
            it.bindLinks(onLinkClicked)
        }

        viewHolder.subtitleView?.also {
            it.text = field.item.desc?.parseHtml(it.context)
            it.bindLinks(onLinkClicked)
            it.visibility = if (!field.item.desc.isNullOrBlank()) View.VISIBLE else View.GONE
        }

        viewHolder.inputLayout?.editText?.hint = field.item.placeholder
        viewHolder.inputLayout?.endIconDrawable = AppServices.iconProvider().getIcon(
            containerView.context, IconTypes.IconId.MORE.iconName()
        )
        viewHolder.inputLayout?.setEndIconOnClickListener {
            onViewClicked(field)
        }
        viewHolder.inputLayout?.editText?.setOnClickListener {
            onViewClicked(field)
        }
        // Gaining focus opens the options as well, not only a click.
        viewHolder.inputLayout?.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) onViewClicked(field)
        }

        // Without a key listener the field takes no typed input, so its text changes only through
        // the setText calls in this class.
        viewHolder.inputLayout?.editText?.keyListener = null
    }

    // Validatable
    override fun validate(): Boolean {
        // The error text comes from resolveText applied to the field's current text and is set
        // whatever required says, but the return value depends on both.
        viewHolder.inputLayout?.error = field.resolveText(containerView.context, viewHolder.inputLayout?.editText?.text?.toString())

        // Invalid only when the item is required and an error text is present, so an optional item
        // always returns true.
        val isInvalid = field.item.required == true && !viewHolder.inputLayout?.error.isNullOrEmpty()

        viewHolder.inputLayout?.let {
            SNSViewStateStyler.applyState(it, if (isInvalid) SNSViewState.REJECTED else SNSViewState.INIT)
        }

        return !isInvalid
    }

    // OptionSelectListener
    override fun onOptionSelected(position: Int) {
        val options = field.item.options ?: return

        // Positions outside the options are ignored: with three options, 0 to 2 are accepted,
        // while -1 or 3 change nothing and call no update.
        if (position >= 0 && position <= options.lastIndex) {
            selectedOption = options[position]
            viewHolder.inputLayout?.editText?.setText(selectedOption?.toString())

            Logger.debug("SNSSelectDropdownViewHolder: selected - $selectedOption")

            // Called after selectedOption and the text are set, so the owner sees the new
            // selection.
            onUpdateItem(field.item.id)
        }
    }

    override val name: String?
        get() = this.field.sectionId

    override val itemId: String?
        get() = this.field.item.id

    // AnswerBindable
    override fun setAnswer(questionnaire: Questionnaire) {
        val viewHolder = viewHolder
        // With no edit field, selectedOption is left as it was.
        if (viewHolder.inputLayout == null || viewHolder.inputLayout?.editText == null) return

        val itemValue = questionnaire.getItemValue(field.sectionId, field.item.id)
        // Options are matched by value; when none matches, the previous selection and text stay
        // unchanged.
        field.item.options?.firstOrNull { it.value == itemValue }?.let {
            selectedOption = it
            viewHolder.inputLayout?.editText?.setText(it.title)
        }
    }

    // FormItem
    override fun fillQuestionnaire(questionnaire: Questionnaire): Questionnaire {
        Logger.debug("SNSSelectDropdownViewHolder: update")

        return viewHolder.let {
            // With no edit field the questionnaire is returned untouched; otherwise the selected
            // value, or null, is written.
            if (it.inputLayout == null || it.inputLayout?.editText == null) questionnaire
            else questionnaire.updateItem(field.sectionId, field.item.id, selectedOption?.value)
        }
    }
}
