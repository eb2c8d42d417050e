package club.dalvevan.pomodoro.di.modules

import club.dalvevan.pomodoro.view.activity.InitActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Activities that inject themselves with AndroidInjection (MainActivity has its own component).
 */
@Module
abstract class ActivityBuildersModule {

    @ContributesAndroidInjector
    abstract fun contributeInitActivity(): InitActivity
}
