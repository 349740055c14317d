package app.status

import app.documents.list.DocumentViewItem
import com.ixrevan.sns.core.widget.SNSViewState

/**
 * What the status screen shows: still loading, a list of documents with a header and an action,
 * or a final result with its icon.
 */
sealed class ApplicantStatusState {
    private var documents: List<DocumentViewItem> = emptyList()

    fun setDocuments(list: List<DocumentViewItem>) {
        documents = list
    }

    fun items(): List<DocumentViewItem> = documents

    open fun title(): CharSequence? = null
    open fun subtitle(): CharSequence? = null
    open fun header(): CharSequence? = null
    open fun actionText(): CharSequence? = null
    open fun itemState(): SNSViewState? = null
    open fun statusText(): CharSequence? = null
    open fun footer(): CharSequence? = null

    class Loading : ApplicantStatusState()

    /** The documents with their states; the footer (terms links) is shown as the header. */
    class WithDocuments(
        private val title: CharSequence?,
        private val description: CharSequence?,
        private val footer: CharSequence?,
        documents: List<DocumentViewItem>,
        private val button: CharSequence?,
    ) : ApplicantStatusState() {
        init {
            setDocuments(documents)
        }

        override fun title() = title
        override fun subtitle() = description
        override fun header() = footer
        override fun actionText() = button
    }

    class WithResult(
        private val title: CharSequence?,
        private val description: CharSequence?,
        private val resultState: SNSViewState?,
        private val footer: CharSequence?,
    ) : ApplicantStatusState() {
        override fun title() = title
        override fun statusText() = description
        override fun itemState() = resultState
        override fun footer() = footer
    }

    companion object {
        fun initial(): ApplicantStatusState = Loading()
    }
}
