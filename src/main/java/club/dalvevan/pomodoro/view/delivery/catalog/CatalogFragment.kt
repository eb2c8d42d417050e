package club.dalvevan.pomodoro.view.delivery.catalog

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * The same snapMode drives both axes, so this works for vertical or horizontal lists.
 */
fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {

    val smoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode
    }
    smoothScroller.targetPosition = position
    this.layoutManager?.startSmoothScroll(smoothScroller)
}

fun RecyclerView.update() {
    // The two one-pixel scrolls cancel out, leaving the net offset at zero.
    smoothScrollBy(1, 1)
    smoothScrollBy(-1, -1)
}
