// Stand-in for com.jay.widget.StickyHeadersLinearLayoutManager (the sticky-headers RecyclerView
// library, not served here): a vertical LinearLayoutManager that keeps the adapter's sticky row
// pinned on top of the list.
package com.jay.widget

import android.content.Context
import android.graphics.PointF
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the list out like a vertical LinearLayoutManager. While the last sticky row at or above the
 * first visible row has scrolled (partly) out at the top, a second view of that row is laid over
 * the top of the list; the next sticky row pushes it up as it arrives. The pinned view is a real
 * child, so it takes taps. Around every call into LinearLayoutManager it is detached, so that the
 * list layout, scrolling, recycling and position lookups never see it.
 */
class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context, VERTICAL, false)
        where T : RecyclerView.Adapter<*>, T : StickyHeaders {

    private var recyclerView: RecyclerView? = null
    private var stickyHeader: View? = null
    /** Set by every adapter change: the pinned view is then rebound on the next layout. */
    private var stickyHeaderDirty = false

    private val stickyHeaders: StickyHeaders?
        get() = recyclerView?.adapter as? StickyHeaders

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        recyclerView = null
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        // RecyclerView has already removed and recycled every child, the pinned one included.
        stickyHeader = null
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        super.onItemsChanged(recyclerView)
        stickyHeaderDirty = true
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsAdded(recyclerView, positionStart, itemCount)
        stickyHeaderDirty = true
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        stickyHeaderDirty = true
    }

    override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount)
        stickyHeaderDirty = true
    }

    override fun onItemsMoved(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
        super.onItemsMoved(recyclerView, from, to, itemCount)
        stickyHeaderDirty = true
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        withStickyHeaderDetached { super.onLayoutChildren(recycler, state) }
        if (!state.isPreLayout) updateStickyHeader(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = withStickyHeaderDetached { super.scrollVerticallyBy(dy, recycler, state) }
        updateStickyHeader(recycler)
        return scrolled
    }

    override fun findFirstVisibleItemPosition(): Int =
        withStickyHeaderDetached { super.findFirstVisibleItemPosition() }

    override fun findFirstCompletelyVisibleItemPosition(): Int =
        withStickyHeaderDetached { super.findFirstCompletelyVisibleItemPosition() }

    override fun findLastVisibleItemPosition(): Int =
        withStickyHeaderDetached { super.findLastVisibleItemPosition() }

    override fun findLastCompletelyVisibleItemPosition(): Int =
        withStickyHeaderDetached { super.findLastCompletelyVisibleItemPosition() }

    override fun findViewByPosition(position: Int): View? =
        withStickyHeaderDetached { super.findViewByPosition(position) }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
        withStickyHeaderDetached { super.computeScrollVectorForPosition(targetPosition) }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int =
        withStickyHeaderDetached { super.computeVerticalScrollOffset(state) }

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int =
        withStickyHeaderDetached { super.computeVerticalScrollExtent(state) }

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int =
        withStickyHeaderDetached { super.computeVerticalScrollRange(state) }

    override fun onFocusSearchFailed(
        focused: View,
        direction: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): View? = withStickyHeaderDetached { super.onFocusSearchFailed(focused, direction, recycler, state) }

    override fun onSaveInstanceState(): Parcelable? =
        withStickyHeaderDetached { super.onSaveInstanceState() }

    private inline fun <R> withStickyHeaderDetached(block: () -> R): R {
        val header = stickyHeader
        if (header != null) detachView(header)
        try {
            return block()
        } finally {
            // Appended again as the last child, so it is drawn over the list and gets taps first.
            if (header != null) attachView(header)
        }
    }

    /**
     * Pins, moves, rebinds or removes the pinned view after the list has been laid out or scrolled.
     */
    private fun updateStickyHeader(recycler: RecyclerView.Recycler) {
        val adapter = stickyHeaders
        val firstChild = firstVisibleListChild()
        if (adapter == null || firstChild == null) {
            removeStickyHeader(recycler)
            return
        }

        val firstPosition = getPosition(firstChild)
        var headerPosition = RecyclerView.NO_POSITION
        for (position in firstPosition downTo 0) {
            if (adapter.isStickyHeader(position)) {
                headerPosition = position
                break
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            removeStickyHeader(recycler)
            return
        }

        // While the row itself is fully in place at the top, it needs no copy.
        val headerRow = listChildAt(headerPosition)
        if (headerRow != null && getDecoratedTop(headerRow) >= paddingTop) {
            removeStickyHeader(recycler)
            return
        }

        var header = stickyHeader
        if (header == null || stickyHeaderDirty || getPosition(header) != headerPosition) {
            removeStickyHeader(recycler)
            header = recycler.getViewForPosition(headerPosition)
            addView(header)
            measureChildWithMargins(header, 0, 0)
            stickyHeader = header
            stickyHeaderDirty = false
        }

        val params = header.layoutParams as RecyclerView.LayoutParams
        val height = getDecoratedMeasuredHeight(header) + params.topMargin + params.bottomMargin
        var top = paddingTop
        // The next sticky row below pushes the pinned one up as it reaches it.
        nextStickyRowBelow(adapter, headerPosition)?.let { next ->
            top = minOf(top, getDecoratedTop(next) - height)
        }
        layoutDecoratedWithMargins(header, paddingLeft, top, width - paddingRight, top + height)
    }

    private fun removeStickyHeader(recycler: RecyclerView.Recycler) {
        val header = stickyHeader ?: return
        stickyHeader = null
        removeAndRecycleView(header, recycler)
    }

    /** The topmost list row (not the pinned view) that reaches below the top padding. */
    private fun firstVisibleListChild(): View? {
        var result: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if (child === stickyHeader) continue
            if (getDecoratedBottom(child) <= paddingTop) continue
            if (result == null || getPosition(child) < getPosition(result)) result = child
        }
        return result
    }

    private fun listChildAt(position: Int): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if (child !== stickyHeader && getPosition(child) == position) return child
        }
        return null
    }

    private fun nextStickyRowBelow(adapter: StickyHeaders, headerPosition: Int): View? {
        var result: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if (child === stickyHeader) continue
            val position = getPosition(child)
            if (position > headerPosition && adapter.isStickyHeader(position) &&
                (result == null || position < getPosition(result))
            ) {
                result = child
            }
        }
        return result
    }
}
