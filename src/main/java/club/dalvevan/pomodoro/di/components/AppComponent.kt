/*
 * Declares the app-wide singleton Dagger graph. The listed modules supply the network, view model,
 * activity and fragment bindings, and the Builder adds the context and the named base url as bound
 * instances. The built graph injects App and EstablishmentFragment directly and hands out the
 * factory of the per-activity subcomponent.
 */
package club.dalvevan.pomodoro.di.components

import android.content.Context

import club.dalvevan.pomodoro.App
import club.dalvevan.pomodoro.di.modules.ActivityBuildersModule
import club.dalvevan.pomodoro.di.modules.AppModule
import club.dalvevan.pomodoro.di.modules.FragmentBuildersModule
import club.dalvevan.pomodoro.di.modules.NetworkModule
import club.dalvevan.pomodoro.di.modules.ViewModelModule
import club.dalvevan.pomodoro.view.establishment.EstablishmentFragment

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Named
import javax.inject.Singleton

/**
 * The app's graph, built once in App.onCreate with the application context and the server url.
 */
@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AndroidSupportInjectionModule::class,
        AppModule::class,
        NetworkModule::class,
        ViewModelModule::class,
        ActivityBuildersModule::class,
        FragmentBuildersModule::class
    ]
)
interface AppComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder

        /**
         * Bound under the name baseUrl, the qualifier NetworkModule.provideRetrofit asks for; a
         * different name there would leave that parameter unbound.
         */
        @BindsInstance
        fun url(@Named("baseUrl") url: String): Builder

        fun build(): AppComponent
    }

    fun inject(app: App)

    fun inject(fragment: EstablishmentFragment)

    /**
     * The subcomponent made through this factory is a child of this graph, so it reaches these
     * singletons too.
     */
    fun mainActivityComponentFactory(): MainActivityComponent.Factory
}
