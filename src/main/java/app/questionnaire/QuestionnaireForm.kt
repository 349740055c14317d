package app.questionnaire

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.form.FieldType
import app.form.FormItem
import app.form.Questionnaire
import app.form.QuestionnaireResponse
import app.form.Section
import app.form.ensureSection
import app.form.findFieldType
import app.form.parseConditions
import app.model.BooleanExpressionEvaluator
import app.model.ConfigCountriesBundle
import app.model.ListItem
import app.questionnaire.widgets.AnswerBindable
import app.questionnaire.widgets.CheckGroupHolder
import app.questionnaire.widgets.DateFieldBinder
import app.questionnaire.widgets.DateTimeFieldBinder
import app.questionnaire.widgets.MultiFileField
import app.questionnaire.widgets.RadioFieldHolder
import app.questionnaire.widgets.SelectDropdownViewHolder
import app.questionnaire.widgets.SelectFieldBinder
import app.questionnaire.widgets.SingleFileField
import app.questionnaire.widgets.TextAreaFieldBinder
import app.questionnaire.widgets.TextFieldBinder
import app.validation.Validatable
import com.ravnaqbank.rbkmobile.R
import app.questionnaire.widgets.FormItem as ItemWidget

/**
 * Lays out a questionnaire: one widget per item of each section, in order. Every edit is written
 * into [answers] and the items and sections whose condition no longer holds are hidden.
 */
internal class QuestionnaireForm(
    private val container: ViewGroup,
    private val questionnaire: QuestionnaireResponse,
    var answers: Questionnaire,
    private val countries: ConfigCountriesBundle?,
    private val onLinkClicked: ((String) -> Unit)?,
    private val onPickFiles: (itemId: String, multiple: Boolean) -> Unit,
    private val onDeleteFile: (itemId: String, filename: String) -> Unit,
) {
    private class Entry(val section: Section, val item: FormItem?, val view: View, val widget: ItemWidget?)

    private val entries = ArrayList<Entry>()
    private var ready = false
    private var refreshing = false

    init {
        val inflater = LayoutInflater.from(container.context)
        questionnaire.sections.orEmpty().forEach { section ->
            val sectionId = section.id ?: return@forEach
            answers.ensureSection(sectionId)
            if (!section.title.isNullOrBlank()) {
                val header = TextView(container.context).apply {
                    text = section.title
                    textSize = 18f
                }
                container.addView(header)
                entries.add(Entry(section, null, header, null))
            }
            section.items.orEmpty().forEach { item ->
                createWidget(inflater, sectionId, item)?.let { widget ->
                    (widget as? AnswerBindable)?.setAnswer(answers)
                    container.addView(widget.containerView)
                    entries.add(Entry(section, item, widget.containerView, widget))
                }
            }
        }
        ready = true
        refresh()
    }

    val widgets: List<ItemWidget> get() = entries.mapNotNull { it.widget }

    fun widget(itemId: String): ItemWidget? = widgets.firstOrNull { it.itemId == itemId }

    /** Checks every shown item; the answers are only complete when this returns true. */
    fun validate(): Boolean = entries
        .filter { it.view.visibility == View.VISIBLE }
        .mapNotNull { it.widget as? Validatable }
        .map { it.validate() }
        .all { it }

    /** Copies every widget's answer into [answers] and updates what is shown. */
    fun refresh() {
        if (!ready || refreshing) return
        refreshing = true
        try {
            answers = widgets.filterIsInstance<AnswerBindable>().fold(answers) { form, widget -> widget.fillQuestionnaire(form) }
            entries.forEach { entry ->
                val shown = conditionHolds(entry.section.condition) && conditionHolds(entry.item?.condition)
                entry.view.visibility = if (shown) View.VISIBLE else View.GONE
            }
        } finally {
            refreshing = false
        }
    }

    /** Each part of the condition is replaced by its value and the whole is then evaluated. */
    fun conditionHolds(condition: String?): Boolean {
        if (condition.isNullOrBlank()) return true
        var expression: String = condition
        parseConditions(condition).forEach {
            expression = expression.replaceFirst(it.condition, " ${it.holds(answers)} ")
        }
        return BooleanExpressionEvaluator().evaluate(expression.trim().replace(Regex("\\s+"), " "))
    }

    private fun createWidget(inflater: LayoutInflater, sectionId: String, item: FormItem): ItemWidget? {
        val update: (String?) -> Unit = { refresh() }
        fun inflate(layout: Int) = inflater.inflate(layout, container, false)
        return when (findFieldType(item)) {
            FieldType.text, FieldType.phone ->
                TextFieldBinder(ListItem.LabelItem(item, sectionId), inflate(R.layout.sns_questionnaire_item_text), onLinkClicked, update)
            FieldType.textArea ->
                TextAreaFieldBinder(ListItem.MessageItem(item, sectionId), inflate(R.layout.sns_questionnaire_item_textarea), onLinkClicked, update)
            FieldType.date ->
                DateFieldBinder(ListItem.CheckboxItem(item, sectionId), inflate(R.layout.sns_questionnaire_item_date), onLinkClicked, update)
            FieldType.dateTime ->
                DateTimeFieldBinder(ListItem.DividerItem(item, sectionId), inflate(R.layout.sns_questionnaire_item_datetime), onLinkClicked, update)
            FieldType.bool ->
                CheckGroupHolder(ListItem.ActionItem(item, sectionId), inflate(R.layout.sns_questionnaire_item_checkbox), onLinkClicked, update)
            FieldType.select ->
                RadioFieldHolder(ListItem.ToggleItem(item, sectionId), inflate(R.layout.sns_questionnaire_item_radio), onLinkClicked, update)
            FieldType.selectDropdown -> {
                var holder: SelectDropdownViewHolder? = null
                holder = SelectDropdownViewHolder(ListItem.SelectItem(item, sectionId), inflate(R.layout.sns_questionnaire_item_dropdown), onLinkClicked, update) { field ->
                    val options = field.item.options.orEmpty()
                    AlertDialog.Builder(container.context)
                        .setItems(options.map { it.toString() }.toTypedArray()) { dialog, which ->
                            dialog.dismiss()
                            holder?.onOptionSelected(which)
                        }
                        .show()
                }
                holder
            }
            FieldType.countrySelect ->
                SelectFieldBinder(ListItem.CountriesItem(sectionId, item, countries), inflate(R.layout.sns_questionnaire_item_country), onLinkClicked, update)
            FieldType.fileAttachment ->
                SingleFileField(ListItem.EditItem(item, sectionId), inflate(R.layout.sns_questionnaire_item_file_single), { onPickFiles(it, false) }, onDeleteFile, onLinkClicked, update)
            FieldType.multiFileAttachments ->
                MultiFileField(ListItem.FieldItem(item, sectionId), inflate(R.layout.sns_questionnaire_item_file_multi), { onPickFiles(it, true) }, onDeleteFile, onLinkClicked, update)
            FieldType.multiSelect, null -> null
        }
    }
}
