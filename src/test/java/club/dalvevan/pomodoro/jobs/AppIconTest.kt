package club.dalvevan.pomodoro.jobs

import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.LifecycleOwner
import androidx.startup.InitializationProvider
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.config.icon_change.IconChangeHelper
import club.dalvevan.pomodoro.config.icon_change.aliases.NewYearAlias
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Going to the background enables the launcher alias of the season and disables the other. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppIconTest {

    @Before
    fun setUp() {
        Host.startBackend()
        MainActivity.isInitialized = false
    }

    @Test
    fun backgroundSwitchesTheLauncherIcon() {
        // Android creates the manifest's providers as the process starts; Robolectric does not, so
        // the androidx.startup provider that starts ProcessLifecycleOwner is created here.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "club.dalvevan.pomodoro.androidx-startup")
        LoginSharedPrefHelper(Host.app()).saveToken("token-alice")
        Host.launch(MainActivity::class.java)
        val packages = Host.app().packageManager
        fun states() = listOf(IconChangeHelper.newYearComponent, IconChangeHelper.defaultComponent)
            .map { packages.getComponentEnabledSetting(it) }
        assertEquals(listOf(COMPONENT_ENABLED_STATE_DEFAULT, COMPONENT_ENABLED_STATE_DEFAULT), states())

        // Home: every activity still started stops; ProcessLifecycleOwner reports ON_STOP 700 ms later.
        Host.started.filter { (it.get() as LifecycleOwner).lifecycle.currentState.isAtLeast(STARTED) }.forEach { it.pause().stop() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val newYear = NewYearAlias.isNewYearHoliday()
        assertEquals(listOf(newYear, !newYear).map { if (it) COMPONENT_ENABLED_STATE_ENABLED else COMPONENT_ENABLED_STATE_DISABLED }, states())
    }
}
