/*
 * Holds a view's id, vertical bias and visibility, filled from JSON by ViewConfigJsonAdapter.
 */
package club.dalvevan.pomodoro.config

import android.view.View

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(ViewConfigJsonAdapter::class)
data class ViewConfig(
    var viewId: Int = 0,
    var verticalBias: Float = 0.5F,
    var visibility: Int = View.VISIBLE
)
