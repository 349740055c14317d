/*
 * Keeps the set of files chosen for one questionnaire field and rebuilds the field's rows from
 * that set, with one row per file plus an attach button while more files are allowed. The set is
 * loaded from stored ids in setAnswer, grows through addFiles and shrinks through removeFiles,
 * which the host calls after its pick or delete callbacks. fillQuestionnaire writes the ids back.
 * The rule parsed from the item drives the required mark on the label, the pass or fail result of
 * validate, and the number of slots left.
 */
package app.questionnaire.widgets

import android.view.View
import app.form.Questionnaire
import app.form.ValidationRule
import app.form.getItemValues
import app.form.isValid
import app.form.parseValidator
import app.form.updateItem
import icons.IconTypes
import app.imageutil.ContextStrings
import app.model.ListItem
import app.model.resolveText
import services.AppServices
import app.text.bindLinks
import app.text.parseHtml
import app.text.styleLinks
import com.ravnaqbank.rbkmobile.R
import app.validation.Validatable
import com.ixrevan.sns.core.data.model.remote.RemoteIdDoc
import com.ixrevan.sns.core.widget.SNSAttachFileView
import com.ixrevan.sns.core.widget.SNSViewState
import com.ixrevan.sns.core.widget.SNSViewStateStyler
import com.ixrevan.sns.core.widget.SNSFileItemView

/**
 * Field for multi-file selection. Holds a set of [RemoteIdDoc] and only offers
 * the attach button while its validator still allows more files.
 */
internal class MultiFileField(
    private val field: ListItem.FieldItem,
    override val containerView: View,
    private val onMultipleFileSelection: (fieldId: String) -> Unit,
    private val onDeleteFileClick: (fieldId: String, filename: String) -> Unit,
    private val onLinkClicked: ((String) -> Unit)?,
    private val onUpdateItem: (itemKey: String?) -> Unit,
) : Validatable, FormItem, AnswerBindable {

    /**
     * Both are read from the wrapped field on each access; name is the section id, not a display
     * label.
     */
    override val itemId: String? get() = this.field.item.id
    override val name: String? get() = this.field.sectionId

    private val views = TextFieldHolder(containerView)
    /**
     * Being a set, documents that compare equal are held once, so re-adding one neither duplicates
     * its row nor raises the count.
     */
    private val selectedDocs: MutableSet<RemoteIdDoc> = mutableSetOf()

    init {
        // The hint view shows the item title, while the title view shows the item description.
        views.hintView?.let { v ->
            val label = field.item.title?.let { it.parseHtml(v.context) }
            v.text = label?.let {
                it.styleLinks(v.context,
                    // A positive lower bound on the file count marks the field as required too.
                    field.isChecked() || parseValidator(field.item).let { rule ->
                        (rule is ValidationRule.Custom && rule.rule.min.toInt() > 0) ||
                            (rule is ValidationRule.MinValue && rule.threshold > 0)
                    },
                )
            }
            v.bindLinks(onLinkClicked)
        }
        views.titleView?.let { v ->
            v.text = field.item.desc?.let { it.parseHtml(v.context) }
            v.bindLinks(onLinkClicked)
            v.visibility = if (field.item.desc.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        // The first render with an empty set shows only the attach button and already fires
        // onUpdateItem.
        renderItems()
    }

    override fun validate(): Boolean {
        val rule = parseValidator(field.item)
        // The rule sees the file count as text, so two files are checked as "2" against the min or
        // max bounds.
        val isValid = rule.isValid(selectedDocs.size.toString())
        views.errorView?.text = if (isValid) null else field.resolveText(containerView.context, "")
        views.container?.let { group ->
            for (i in 0 until group.childCount) {
                // Every child row, file rows and the attach button alike, gets the rejected or
                // initial state.
                SNSViewStateStyler.applyState(group.getChildAt(i), if (isValid) SNSViewState.INIT else SNSViewState.REJECTED)
            }
        }
        return isValid
    }

    override fun setAnswer(questionnaire: Questionnaire) {
        // Each stored value becomes a document with only its last constructor argument set; if
        // there are no values, the list is empty and the set is cleared.
        val docs = questionnaire
            .getItemValues(field.sectionId, field.item.id)
            ?.map { RemoteIdDoc(null, null, null, null, null, null, it) }
            ?: emptyList()
        selectedDocs.clear()
        selectedDocs.addAll(docs)
        renderItems()
    }

    override fun fillQuestionnaire(questionnaire: Questionnaire): Questionnaire {
        // Only image ids are written, so documents without one are left out.
        val ids = selectedDocs.mapNotNull { it?.imageId }
        return questionnaire.updateItem(field.sectionId, field.item.id, ids)
    }

    /** How many more files this field still accepts under its validator. */
    private fun remainingSlots(): Int {
        val rule = parseValidator(field.item)
        val current = selectedDocs.size
        // A custom rule with max 3 and 2 files gives 1. A MaxValue threshold of 2 with 2 files
        // gives 0, which hides the attach button. Any other rule leaves the count open.
        return when (rule) {
            is ValidationRule.Custom -> rule.rule.max.toInt() - current
            is ValidationRule.MaxValue -> rule.threshold - current
            else -> Int.MAX_VALUE
        }
    }

    private fun renderItems() {
        // Without an item id the container is left as it is and the host is not notified.
        val key = field.item.id ?: return
        // Rows are rebuilt from scratch each time so they match the set exactly.
        views.container?.removeAllViews()
        selectedDocs.mapNotNull { it?.imageId }.forEach { value ->
            views.container?.addView(SNSFileItemView(containerView.context).apply {
                setText(value)
                setStartIcon(AppServices.iconProvider().getIcon(context, IconTypes.IconId.IMAGE.iconName()))
                setEndIcon(AppServices.iconProvider().getIcon(context, IconTypes.IconId.DELETE.iconName()))
                // Deleting only reports the id to the host; the set changes when the host calls
                // removeFiles.
                setEndIconClickListener { onDeleteFileClick(key, value) }
            })
        }
        if (remainingSlots() > 0) {
            views.container?.addView(SNSAttachFileView(containerView.context).apply {
                setText(ContextStrings.getLocalizedString(context, R.string.sns_questionnaire_action_attach))
                setStartIcon(AppServices.iconProvider().getIcon(context, IconTypes.IconId.ATTACHMENT.iconName()))
                setOnClickListener { onMultipleFileSelection(key) }
            })
        }
        // The host is notified after every render, including those from init, setAnswer and
        // addFiles.
        onUpdateItem(key)
    }

    fun removeFiles(filenames: List<String>) {
        val key = field.item.id
        // Documents whose id appears in filenames are dropped; all others stay.
        selectedDocs.retainAll { it?.imageId !in filenames }
        renderItems()
        onUpdateItem(key)
    }

    fun addFiles(docs: List<RemoteIdDoc>) {
        // Picks beyond the remaining slots are cut in list order, so with 1 slot left and 3 picked
        // only the first is kept.
        selectedDocs.addAll(docs.take(remainingSlots()))
        renderItems()
    }

}
