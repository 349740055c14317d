/*
 * Fills a ListItemView from a DocumentViewItem: the formatted title and subtitle, a start icon
 * chosen by document type, and the state styling. Clickable items also get a trailing icon and a
 * tap handler that passes the item's Document to the listener from setClickListener.
 */
package app.documents.list

import android.view.View
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.widget.SNSViewStateStyler
import com.ixrevan.sns.core.widget.ListItemView
import icons.IconTypes
import services.AppServices
import app.imageutil.formatText

/**
 * A view holder class
 */
internal class DocumentViewHolder(itemView: View) : BaseViewHolder<DocumentViewItem>(itemView) {

    private var onClick: ((Document) -> Unit)? = null

    fun bind(item: DocumentViewItem, position: Int) {
        (itemView as? ListItemView)?.apply {
            setTitle(item.title.formatText(context))
            setSubtitle(item.subtitle?.formatText(context))
            setIconStart(AppServices.iconProvider().getIcon(context, item.document.type.iconKey()))
            SNSViewStateStyler.applyState(this, item.state)
            // Holders are recycled, so the end icon and click listener are cleared first;
            // otherwise a non-clickable row could keep what a clickable row set earlier.
            setIconEnd(null)
            itemView.setOnClickListener(null)
            if (item.isClickable) {
                // onClick is read at tap time, so a listener set after binding still applies.
                itemView.setOnClickListener { onClick?.invoke(item.document) }
                setIconEnd(AppServices.iconProvider().getIcon(context, IconTypes.IconId.MORE.iconName()))
            }
        }
    }

    fun setClickListener(listener: ((Document) -> Unit)?) {
        this.onClick = listener
    }
}
