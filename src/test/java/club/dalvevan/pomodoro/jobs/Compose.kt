package club.dalvevan.pomodoro.jobs

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.MainActivity

/** The views under (and with) [root] that are shown. */
internal fun shown(root: View): List<View> = when {
    root.visibility != View.VISIBLE -> emptyList()
    root is ViewGroup -> listOf(root) + (0 until root.childCount).flatMap { shown(root.getChildAt(it)) }
    else -> listOf(root)
}

/** The Compose nodes under [root] (merged semantics, laid out as a drawn frame would) showing [text] as text or content description. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
internal fun nodes(root: View, text: String): List<SemanticsNode> =
    shown(root).filterIsInstance<RootForTest>().onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.filter { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
    }

/** Taps the [index]th Compose node showing [text], as a user's tap does, and lets the app answer. */
internal fun tap(root: View, text: String, index: Int = 0) {
    nodes(root, text)[index].config[SemanticsActions.OnClick].action!!.invoke()
    Host.idle(1500)
}

/** Alice (token saved, complete profile) starts the app and sees its main screen. */
internal fun signedIn(): MainActivity {
    Host.startBackend()
    MainActivity.isInitialized = false
    LoginSharedPrefHelper(Host.app()).saveToken("token-alice")
    return (Host.launch(MainActivity::class.java) as MainActivity).also { Host.idle(1500) }
}

internal fun MainActivity.host() = supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment

/** The navigation graph's current screen, or its open dialog. */
internal fun MainActivity.screen(): Fragment = host().childFragmentManager.fragments.last()
