/*
 * Immutable row model whose equality covers all five fields, which the adapter's diff relies on.
 */
package app.documents.list

import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.widget.SNSViewState

data class DocumentViewItem(
    val state: SNSViewState,
    val title: CharSequence,
    val subtitle: CharSequence?,
    val isClickable: Boolean,
    val document: Document
) {
    override fun toString(): String =
        "SNSDocumentViewItem(state=$state, title=$title, subtitle=$subtitle, isClickable=$isClickable, document=$document)"
}
