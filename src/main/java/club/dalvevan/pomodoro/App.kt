/*
 * Bootstraps the application process: onCreate builds the Dagger graph, injects this object's
 * fields, initializes Places from manifest meta-data, and publishes shared icons and default icon
 * colors. The order matters, because the component must exist before inject(this), and the
 * injected fields are only usable after that call. The built component and icons are kept in
 * companion statics so code without injection can reach them. The class also serves Dagger's
 * activity and fragment injectors, reacts to the whole process going to the background, and gives
 * Coil its app-wide image loader.
 */
package club.dalvevan.pomodoro

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import club.dalvevan.pomodoro.config.CountrySettings
import club.dalvevan.pomodoro.config.GeneralIcons
import club.dalvevan.pomodoro.config.UIConfigHelper
import club.dalvevan.pomodoro.config.icon_change.IconChangeHelper
import club.dalvevan.pomodoro.di.components.AppComponent
import club.dalvevan.pomodoro.di.components.DaggerAppComponent
import club.dalvevan.pomodoro.usecases.library.base.logging.ReleaseTree
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.eatery.lib.view.AnimationIcon
import com.google.android.libraries.places.api.Places
import com.yariksoffice.lingver.Lingver
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class App : Application(), HasActivityInjector, HasSupportFragmentInjector, LifecycleObserver, ImageLoaderFactory {

    /**
     * Both properties are assigned only in onCreate, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var appComponent: AppComponent
        lateinit var generalIcons: GeneralIcons
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>
    @Inject lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var iconChangeHelper: IconChangeHelper
    @Inject lateinit var countrySettings: CountrySettings
    @Inject lateinit var generalIconsApp: GeneralIcons
    @Inject lateinit var uiConfigHelper: UIConfigHelper

    /**
     * Registered on ProcessLifecycleOwner, so this fires when the app as a whole is stopped, not
     * when a single activity is.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        iconChangeHelper.init()
        Timber.i("App is in background")
    }

    override fun onCreate() {
        super.onCreate()
        // Without this registration onAppBackgrounded is never invoked.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Set up Lingver with the device language
        Lingver.init(this, Locale.getDefault().language)
        // The tree is planted unconditionally, with no debug or release check.
        Timber.plant(ReleaseTree())

        // Constants.baseUrl is a var, and the component receives whatever value it holds at this
        // moment.
        appComponent = DaggerAppComponent
            .builder()
            .context(this)
            .url(Constants.baseUrl)
            .build()

        // Fills every @Inject field; generalIconsApp and the other injected fields must not be
        // touched before this line.
        appComponent.inject(this)
        // Skips setup when Places was already initialized in this process.
        if (!Places.isInitialized()) {
            // The key is read from manifest meta-data under Constants.API_KEY; the string template
            // turns a missing entry into the text "null".
            val appInfo = applicationContext.packageManager.getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
            Places.initializeWithNewPlacesApiEnabled(applicationContext, "${appInfo.metaData[Constants.API_KEY]}")
        }
        generalIconsApp.onCreate()
        // Copies the initialized injected instance into the static so that it is shared globally.
        generalIcons = generalIconsApp
        // Sets a global default map from names to color resource ids for AnimationIcon.
        AnimationIcon.defaultColorsMap = hashMapOf(
            "Accent" to R.color.colorIconAccent,
            "AccentContent" to R.color.accentContent,
            "Background" to R.color.background,
            "Text" to R.color.text
        )
    }

    override fun activityInjector(): DispatchingAndroidInjector<Activity> = dispatchingAndroidInjector
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    /**
     * Coil calls this for its singleton loader, with memory capped at 0.25 and disk at 0.5 of the
     * space Coil measures, stored under cacheDir/image_cache.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .memoryCache {
                MemoryCache.Builder(this)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.5)
                    .build()
            }
            .build()
    }
}
