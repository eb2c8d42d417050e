package club.dalvevan.pomodoro.delivery.view

import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows the action [actionId] with [bundle] as its arguments, but only when the current
 * destination (or the graph, for global actions) knows it, so a repeated tap is ignored.
 */
fun NavController.navigateTo(@IdRes actionId: Int, bundle: Bundle? = null) {
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, bundle)
    }
}

/**
 * A vertical list divider drawn with the given drawable.
 */
fun getDivider(context: Context, @DrawableRes drawableId: Int): RecyclerView.ItemDecoration =
    DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
        ContextCompat.getDrawable(context, drawableId)?.let { setDrawable(it) }
    }

/**
 * The given share of the screen width, in pixels: 0.7 gives 70% of it.
 */
fun displayWidthPixels(fragment: Fragment, ratio: Double): Int =
    (fragment.resources.displayMetrics.widthPixels * ratio).toInt()
