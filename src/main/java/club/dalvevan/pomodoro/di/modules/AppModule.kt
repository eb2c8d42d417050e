/*
 * Maps interfaces to the concrete classes behind them with @Binds, so a request for
 * ViewModelProvider.Factory, INavigator, ITutorialHelper or IAnalyticsLogger gets
 * ViewModelFactory, Navigator, TutorialHelper or AnalyticsLogger. The companion supplies
 * GeneralConfig by reading it off the injected ConfigHelper.
 */
package club.dalvevan.pomodoro.di.modules

import androidx.lifecycle.ViewModelProvider

import club.dalvevan.pomodoro.config.ConfigHelper
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.repository.analytics.AnalyticsLogger
import club.dalvevan.pomodoro.repository.analytics.IAnalyticsLogger
import club.dalvevan.pomodoro.usecases.library.base.interfaces.INavigator
import club.dalvevan.pomodoro.usecases.library.base.interfaces.ITutorialHelper
import club.dalvevan.pomodoro.usecases.library.base.usecases.Navigator
import club.dalvevan.pomodoro.usecases.library.base.usecases.TutorialHelper
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory

import dagger.Binds
import dagger.Module
import dagger.Provides

/**
 * The app-wide bindings that are not @Inject constructors of their own type.
 */
@Module
abstract class AppModule {

    /**
     * Any screen that asks for ViewModelProvider.Factory gets ViewModelFactory, which builds from
     * the map ViewModelModule fills.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    abstract fun bindNavigator(navigator: Navigator): INavigator

    @Binds
    abstract fun bindTutorialHelper(tutorialHelper: TutorialHelper): ITutorialHelper

    @Binds
    abstract fun bindAnalyticsLogger(analyticsLogger: AnalyticsLogger): IAnalyticsLogger

    @Module
    companion object {
        /**
         * The configuration read from res/raw/application_config.json, once per process.
         */
        @JvmStatic
        @Provides
        fun provideGeneralConfig(configHelper: ConfigHelper): GeneralConfig = configHelper.generalConfig
    }
}
