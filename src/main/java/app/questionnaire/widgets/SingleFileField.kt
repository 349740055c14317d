/*
 * Holds at most one chosen file for a questionnaire field and shows either an attach row or a row
 * for the picked file with a delete icon. The host calls setSelectedDoc after a pick and clear
 * after a delete, and both redraw the row and notify the host. setAnswer loads a stored id, and
 * fillQuestionnaire writes the held document's image id back. Validation only checks the item's
 * required flag against whether an id is present.
 */
package app.questionnaire.widgets

import android.view.View
import app.form.Questionnaire
import app.form.getItemValue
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
 * Field for a single-file selection. Holds at most one [RemoteIdDoc] and renders
 * either an attach button or the picked-file row. [onPickFileClick] / [onDeleteFileClick]
 * are invoked with the field's item id.
 */
internal class SingleFileField(
    private val field: ListItem.EditItem,
    override val containerView: View,
    private val onPickFileClick: (fieldId: String) -> Unit,
    private val onDeleteFileClick: (fieldId: String, filename: String) -> Unit,
    private val onLinkClicked: ((String) -> Unit)?,
    private val onUpdateItem: (itemKey: String?) -> Unit,
) : Validatable, FormItem, AnswerBindable {

    override val itemId: String? get() = this.field.item.id
    override val name: String? get() = this.field.sectionId

    private val views = LinkFieldHolder(containerView)
    /**
     * It starts as an all-null placeholder, so setAnswer has a document to write the id into.
     */
    private var selectedDoc: RemoteIdDoc? = RemoteIdDoc(null, null, null, null, null, null, null)

    init {
        // The title is marked as required according to field.isChecked().
        views.titleView?.let { v ->
            v.text = field.item.title
                ?.let { it.parseHtml(v.context) }
                ?.let { it.styleLinks(v.context, field.isChecked()) }
            v.bindLinks(onLinkClicked)
        }
        // The error view shows the description at first and is hidden when the description is
        // blank.
        views.errorView?.let { v ->
            v.text = field.item.desc?.let { it.parseHtml(v.context) }
            v.bindLinks(onLinkClicked)
            v.visibility = if (field.item.desc.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        // The first render shows the attach row and, unlike clear and setSelectedDoc, does not
        // notify the host.
        renderFile(null)
    }

    override fun validate(): Boolean {
        // A required value of null counts as optional.
        val isRequired = field.item.required == true
        val isInvalid = isRequired && selectedDoc?.imageId == null
        // The error message goes to the hint view and is cleared when the field passes.
        views.hintView?.text = if (isInvalid) field.resolveText(containerView.context, "") else null
        views.container?.let { group ->
            for (i in 0 until group.childCount) {
                SNSViewStateStyler.applyState(group.getChildAt(i), if (isInvalid) SNSViewState.REJECTED else SNSViewState.INIT)
            }
        }
        return !isInvalid
    }

    override fun setAnswer(questionnaire: Questionnaire) {
        val value = questionnaire.getItemValue(field.sectionId, field.item.id)
        // The id is written into the held document in place, and the row is drawn from the value
        // itself.
        selectedDoc?.imageId = value
        renderFile(value)
    }

    /**
     * With no document or no id, null is written for the item.
     */
    override fun fillQuestionnaire(questionnaire: Questionnaire): Questionnaire =
        questionnaire.updateItem(field.sectionId, field.item.id, selectedDoc?.imageId)

    /**
     * The view is reset and selectedDoc goes back to an empty placeholder, so validate and
     * fillQuestionnaire see no file.
     */
    fun clear() {
        // A fresh placeholder, rather than null, keeps later setAnswer calls able to store an id.
        selectedDoc = RemoteIdDoc(null, null, null, null, null, null, null)
        renderFile(null)
        onUpdateItem(field.item.id)
    }

    fun setSelectedDoc(doc: RemoteIdDoc?) {
        // A null document shows the attach row, and validate then treats a required field as
        // missing.
        selectedDoc = doc
        renderFile(doc?.imageId)
        onUpdateItem(field.item.id)
    }

    private fun renderFile(value: String?) {
        // Without an item id nothing is redrawn and the decorator is not applied.
        val key = field.item.id ?: return
        views.container?.removeAllViews()
        // Exactly one row is shown: the file row when there is a value, otherwise the attach row.
        if (value != null) {
            views.container?.addView(SNSFileItemView(containerView.context).apply {
                setText(value)
                setStartIcon(AppServices.iconProvider().getIcon(context, IconTypes.IconId.IMAGE.iconName()))
                setEndIcon(AppServices.iconProvider().getIcon(context, IconTypes.IconId.DELETE.iconName()))
                setEndIconClickListener { onDeleteFileClick(key, value) }
            })
        } else {
            views.container?.addView(SNSAttachFileView(containerView.context).apply {
                setText(ContextStrings.getLocalizedString(context, R.string.sns_questionnaire_action_attach))
                setStartIcon(AppServices.iconProvider().getIcon(context, IconTypes.IconId.ATTACHMENT.iconName()))
                setOnClickListener { onPickFileClick(key) }
            })
        }
        // The decorator is optional and, when present, runs after every redraw.
        AppServices.fieldDecorator()?.decorate(containerView)
    }
}
