/*
 * Builds document rows for a RecyclerView. Each row is a ListItemView at full width and content
 * height, and the app's field decorator may decorate it. Its holder gets the callback that
 * receives the Document when a clickable row is tapped.
 */
package app.documents.list

import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.widget.ListItemView
import services.AppServices

/**
 * A list item adapter class
 */
internal class DocumentItemAdapter(
    private val callback: ((Document) -> Unit)?
) : BaseListAdapter<DocumentViewItem, DocumentViewHolder>() {

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it, itemCount) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view: FrameLayout = ListItemView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // When fieldDecorator() returns null, the row view is used without decoration.
        AppServices.fieldDecorator()?.decorate(view)
        return DocumentViewHolder(view).apply { setClickListener(callback) }
    }

}
