package club.dalvevan.pomodoro.di.components

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import club.dalvevan.pomodoro.view.activity.MainActivity

import dagger.BindsInstance
import dagger.Subcomponent

/**
 * MainActivity injects itself through this, before super.onCreate; its fragments are then injected
 * through the DispatchingAndroidInjector it gets here.
 */
@Subcomponent
interface MainActivityComponent {

    fun inject(activity: MainActivity)

    @Subcomponent.Factory
    interface Factory {
        fun create(
            @BindsInstance activity: Activity,
            @BindsInstance fragmentActivity: FragmentActivity
        ): MainActivityComponent
    }
}
