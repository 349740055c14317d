package decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This is the last index, or -1 when there is no adapter. A view whose adapter position
        // equals it gets no bottom space.
        val childCount = (parent.adapter?.itemCount ?: 0) - 1
        if (childCount != parent.getChildAdapterPosition(view)) {
            outRect.bottom = space
        }
    }
}
