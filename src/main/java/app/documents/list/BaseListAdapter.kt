/*
 * Holds the rows behind a RecyclerView adapter. Each submitList diffs the old and new lists on the
 * calling thread, swaps in the new contents and then tells the adapter which rows moved, appeared
 * or vanished. Subclasses supply the view holders and the binding.
 */
package app.documents.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseListAdapter<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {

    private val items = arrayListOf<T>()

    override fun getItemCount() = items.size

    fun getItem(position: Int): T? = items[position]

    fun submitList(list: List<T>) {
        // The diff must run before items is cleared, because DiffCallback reads the old rows
        // through this same list reference.
        val result = DiffUtil.calculateDiff(DiffCallback(items, list))
        items.clear()
        items.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    private class DiffCallback<T>(private val oldItems: List<T>, private val newItems: List<T>) : DiffUtil.Callback() {

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * Rows match only by equals, so a row whose fields change counts as removed and
         * reinserted, not updated in place.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }
}
