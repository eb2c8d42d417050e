// Stand-in for com.jay.widget.StickyHeaders (the sticky-headers RecyclerView library, not served
// here): the adapter side of sticky rows, honoured by StickyHeadersLinearLayoutManager.
package com.jay.widget

/**
 * Implemented by an adapter whose rows at some positions stay pinned to the top of the list.
 */
interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean
}
