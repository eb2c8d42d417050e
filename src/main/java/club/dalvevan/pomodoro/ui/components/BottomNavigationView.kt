package club.dalvevan.pomodoro.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.NavTabsType

/**
 * One tab of the bottom navigation: the destination it starts on (menuNavFragmentId), the action
 * that opens it (menuActionId) and the fragment class that shows it.
 */
data class BottomNavItem(
    val type: NavTabsType,
    val title: String,
    @DrawableRes val icon: Int,
    @IdRes val menuNavFragmentId: Int,
    @IdRes val menuActionId: Int,
    val fragmentType: Class<out Fragment>,
    val noAuthAvailable: Boolean
)

/**
 * The app's bottom navigation: the tabs of the config, the current one highlighted, the private
 * notifications count as a badge on the profile tab. Tabs a guest cannot open are dimmed for
 * guests; tapping any tab goes to onClick.
 */
@Composable
fun BottomNavigationView(
    visible: LiveData<Boolean>,
    items: List<BottomNavItem>,
    currentItem: LiveData<BottomNavItem?>,
    isGuest: Boolean,
    notificationsCount: LiveData<Int>,
    onClick: (BottomNavItem) -> Unit
) {
    val isVisible by visible.observeState(true)
    val current by currentItem.observeState(null)
    val count by notificationsCount.observeState(0)
    if (!isVisible) return

    BottomNavigation(backgroundColor = colorResource(R.color.bottom_nav_background)) {
        items.forEach { item ->
            val locked = isGuest && !item.noAuthAvailable
            BottomNavigationItem(
                selected = item == current,
                onClick = { onClick(item) },
                icon = {
                    if (item.type == NavTabsType.PROFILE && !isGuest && count > 0) {
                        BadgedBox(badge = { Badge { Text(count.toString()) } }) {
                            Icon(painterResource(item.icon), contentDescription = item.title)
                        }
                    } else {
                        Icon(painterResource(item.icon), contentDescription = item.title)
                    }
                },
                label = {
                    Text(item.title, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                },
                selectedContentColor = colorResource(R.color.bottom_nav_selected),
                unselectedContentColor = colorResource(
                    if (locked) R.color.bottom_nav_locked else R.color.bottom_nav_unselected
                )
            )
        }
    }
}

/**
 * The LiveData's value as Compose state, observed while the caller is in the composition.
 */
@Composable
private fun <T> LiveData<T>.observeState(initial: T): State<T> {
    val state = remember(this) { mutableStateOf(value ?: initial) }
    DisposableEffect(this) {
        val observer = Observer<T> { state.value = it }
        observeForever(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
