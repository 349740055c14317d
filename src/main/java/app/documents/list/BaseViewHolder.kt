package app.documents.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A base view holder class for list adapters
 */
internal abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
