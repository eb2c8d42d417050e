/*
 * A decoration that gives every row but the last a bottom inset, turning a fixed dp size into
 * pixels with the row's screen density.
 */
package club.dalvevan.pomodoro.usecases.library.customviews

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves an empty gap of 8dp below every row except the last one.
 */
class SpaceItemDivider : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION covers a row not bound to an adapter item; the last-row check uses the item
        // count of the current layout pass.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            // At density 2.75, 8 dp gives 22 px once truncated.
            outRect.bottom = (SPACE_DP * view.resources.displayMetrics.density).toInt()
        }
    }

    private companion object {
        const val SPACE_DP = 8
    }
}
