/*
 * Hosts the app's main navigation screen. The first launch in a process is sent to InitActivity,
 * and users without a token or with data still to fill in are sent to LoginActivity. Otherwise
 * onCreate wires the view models, the Compose bottom bar and the deep links. onCreate keeps a
 * fixed order: injection, view setup, the two redirect checks, view models, the bottom bar, the
 * LiveData observers and last the launching intent's extras. View model events drive navigation
 * through one shared NavController. Each user data load feeds the loyalty helper, the shared view
 * model, the basket manager and the city config. Balance and connectivity receivers are registered
 * and unregistered in paired lifecycle callbacks.
 */
package club.dalvevan.pomodoro.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import club.dalvevan.pomodoro.App
import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.NavTabsType
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.config.profile.ProfileConfigHelper
import club.dalvevan.pomodoro.delivery.view.navigateTo
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.network.InternetBroadcastReceiver
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.ui.components.BottomNavigationView
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.pomodoro.usecases.library.base.util.CameraManager
import club.dalvevan.pomodoro.usecases.library.base.util.getVisibleFragment
import club.dalvevan.pomodoro.usecases.library.customviews.other.FieldType
import club.dalvevan.pomodoro.utils.ShortcutHelper
import club.dalvevan.pomodoro.utils.loyalty.LoyaltyHelper
import club.dalvevan.pomodoro.view.TemplateBeautyDialogHelper
import club.dalvevan.pomodoro.view.titleKey
import club.dalvevan.pomodoro.view.delivery.managers.BasketManager
import club.dalvevan.pomodoro.view.dialog.ProgressDialog
import club.dalvevan.pomodoro.view.establishment.EstablishmentDetailsFragment
import club.dalvevan.pomodoro.view.establishment.EstablishmentFragment
import club.dalvevan.pomodoro.viewmodel.SharedViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import club.dalvevan.pomodoro.viewmodel.activities.MainActivityViewModel

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

/**
 * Implements HasSupportFragmentInjector so that fragments hosted here get their dependencies from
 * dispatchingAndroidInjector, which this activity receives through the component built in
 * onCreate.
 */
class MainActivity : BaseActivity(), HasSupportFragmentInjector {

    /**
     * Fields
     */

    @Inject
    lateinit var loyaltyHelper: LoyaltyHelper

    @Inject
    lateinit var sharedPrefHelper: SharedPreferencesHelper

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var loginSharedPrefHelper: LoginSharedPrefHelper

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var cameraManager: CameraManager

    @Inject
    lateinit var profileConfigHelper: ProfileConfigHelper

    @Inject
    lateinit var generalConfig: GeneralConfig

    /**
     * Initialized again on every user data load, so the order state follows the current user.
     */
    @Inject
    lateinit var basketManager: BasketManager

    /**
     * Registered in onResume and unregistered in onPause, so it only receives connectivity
     * broadcasts while the activity is in the foreground.
     */
    private val connectionReceiver = InternetBroadcastReceiver()

    /**
     * Set only after both redirect checks in onCreate pass, together with the view models, so a
     * redirected instance leaves these lateinit fields unset.
     */
    lateinit var progressDialog: ProgressDialog

    lateinit var sharedViewModel: SharedViewModel

    lateinit var mainActivityViewModel: MainActivityViewModel

    /**
     * Lazy because the activity context is only usable after construction.
     */
    private val localBroadcastManager: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(this)
    }

    /**
     * Reloads user data on each "update_balance_event" local broadcast; the reload reaches the
     * userDataLoaded observer again, which redoes the loyalty, basket and city setup.
     */
    private val balanceUpdateListener = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            mainActivityViewModel.loadUserData()
        }
    }

    private var shortcutHelper: ShortcutHelper? = null

    /**
     * Both stay null until onCreate finds the nav host, so every navigation call goes through safe
     * calls.
     */
    private var navHost: NavHostFragment? = null

    var navController: NavController? = null

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Deep links that reach an already running instance are handled with the new intent passed in
     * here, not with the activity's stored one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleNotifications(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because fragments restored during super.onCreate
        // may already ask supportFragmentInjector for their dependencies.
        App.appComponent.mainActivityComponentFactory().create(this, this).inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Initialize nav controller.
        navHost = supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment
        navController = navHost?.navController
        // Initialize shortcut stuff.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Only devices on Android 7.1 or later get a helper; below that shortcutHelper stays
            // null and every shortcut call is skipped.
            val shortcutManager = getSystemService(ShortcutManager::class.java) as ShortcutManager
            shortcutHelper = ShortcutHelper(this, shortcutManager, generalConfig)
        }

        // Each check returns true after starting another activity and finishing this one, so the
        // remaining setup runs only for an initialized, logged-in user.
        if (initialize()) return
        if (login()) return

        progressDialog = ProgressDialog(this)
        initViewModels()
        initBottomNav()

        mainActivityViewModel.onCreate()

        // Ask the user to exclude the app from battery optimizations.
        addAppToWhiteList()

        // Load the initial data.
        mainActivityViewModel.loadUserData()

        // Initialize shortcuts.
        if (!sharedPrefHelper.loginPrefs.isGuest) {
            shortcutHelper?.initShortcuts()
        }

        // Subscribe to notifications changes.
        mainActivityViewModel.privateNotificationsChanged.observe(this, {
            // Shows the count to other screens through the shared view model, even for guests.
            sharedViewModel.notificationAmount.value = it

            // Guests don't keep a private notifications count.
            if (!mainActivityViewModel.isGuest()) {
                mainActivityViewModel.setPrivateNotificationsCount(it)
            }
        })

        // Subscribe to exit event.
        mainActivityViewModel.logoutEvent.observe(this, {
            // The event is consumed once; the dialog is dismissed first so showing it again never
            // stacks a second one. true means a logout is in progress, false means it is done and
            // the app restarts from InitActivity.
            it.getContentIfNotHandled()?.let {
                progressDialog.dismiss()
                if (it) {
                    progressDialog.show()
                } else {
                    startInitActivity()
                }
            }
        })
        mainActivityViewModel.logoutFailEvent.observe(this, {
            progressDialog.dismiss()
            startLoginActivity()
        })

        // Monitor connection.
        mainActivityViewModel.internetEvent.observe(this, {
            it.getContentIfNotHandled()?.let {
                if (it) {
                    // A restored connection pops the current destination, which leaves the
                    // no-internet screen pushed by the false branch.
                    navController?.navigateUp()
                } else {
                    var isNoInternetFragment = false
                    navController?.currentDestination?.let { navigationDestination ->
                        if (navigationDestination.id == R.id.noInternetFragment) {
                            isNoInternetFragment = true
                        }
                    }

                    // NoInternetFragment should be displayed only once
                    if (isNoInternetFragment) {
                        return@observe
                    }

                    // Open dialogs are dismissed before the no-internet screen is pushed, so none
                    // of them stays above it.
                    closeAllDialogs(this)
                    navController?.navigate(R.id.to_fragmentNoInternet)
                }
            }
        })

        // Hey there, open Google Play.
        mainActivityViewModel.openGooglePlayEvent.observe(this, {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse(Constants.googlePlayAppUrl)
            startActivity(intent)
        })

        // Listen for user data load success.
        mainActivityViewModel.userDataLoaded.observe(this, {
            // Setup the loyalty helper.
            loyaltyHelper.setup(it)
            // Publish info to other parts of the application.
            sharedViewModel.userData.value = it
            // Initialize basket manager to be sure about order state.
            basketManager.initialize()

            // Let's see what city do we have... The observer of an earlier load is dropped, so only
            // this user data is used.
            mainActivityViewModel.cityLoaded.removeObservers(this)
            mainActivityViewModel.cityLoaded.observe(this, { cityList ->
                profileConfigHelper.createConfigFromFile(
                    this,
                    it,
                    cityList,
                    false,
                    R.raw.application_config
                )
                
                // it.cityId is matched against the loaded city list to save the user's city.
                mainActivityViewModel.saveUserCity(it.cityId, cityList)
            })
        })

        // Here goes the server error handling.
        mainActivityViewModel.errorEvent.observe(this, {
            it.getContentIfNotHandled()?.let {
                // errorHandler is used as is; its handling happens outside this activity.
                errorHandler.handleServerError(it)
            }
        })

        // Handle notifications.
        handleNotifications(intent)
    }

    /**
     * Handles shortcut and notification deep links.
     */
    private fun handleNotifications(intent: Intent?) {
        // Runs on every launch and new intent. An intent with no extras does nothing, and the
        // shortcut part runs before the notification part.
        intent?.extras?.let { extras ->
            // Shortcut behavior.
            val shortcutKey = extras.getString("shortcuts_key")
            // Shortcut keys are compared with string resources, so the ids must match the values
            // used when the shortcuts were created.
            when (shortcutKey) {
                getString(R.string.show_guest_card) -> navController?.navigate(R.id.to_bonusCard)
                getString(R.string.show_history) -> {
                    when {
                        // Four cases cover hasHistoryTab crossed with showTransactions. If
                        // orderHistory or showTransactions is null, neither == true nor == false
                        // holds, so the else branch runs and nothing is opened. Without a history
                        // tab, the profile is opened first and the orders screen is pushed from
                        // it.
                        generalConfig.hasHistoryTab && generalConfig.pages.viewsConfig.orderHistory?.showTransactions == true -> {
                            navController?.navigateTo(R.id.to_ordersViewPagerFragment)
                        }
                        generalConfig.hasHistoryTab && generalConfig.pages.viewsConfig.orderHistory?.showTransactions == false -> {
                            navController?.navigateTo(R.id.to_ordersFragment)
                        }
                        !generalConfig.hasHistoryTab && generalConfig.pages.viewsConfig.orderHistory?.showTransactions == true -> {
                            navController?.navigateTo(R.id.to_fragmentProfile)
                            navController?.navigateTo(R.id.action_profileFragment_to_ordersViewPagerFragment)
                        }
                        !generalConfig.hasHistoryTab && generalConfig.pages.viewsConfig.orderHistory?.showTransactions == false -> {
                            navController?.navigateTo(R.id.to_fragmentProfile)
                            navController?.navigateTo(R.id.action_profileFragment_to_ordersFragment)
                        }
                        else -> {}
                    }
                }
            }

            // Remote notification behavior.
            if (!extras.containsKey("type")) return
            // The containsKey check and the elvis both stop handling when the type is absent or
            // null. An unknown type matches no branch below and opens nothing.
            val type = extras.getString("type") ?: return

            when (type) {
                "delivery_review" -> {
                    // The three formatters use the device locale, so month and day names in the
                    // output follow the device settings.
                    val dateFormat = SimpleDateFormat(Constants.defaultDateFormat, Locale.getDefault())
                    val dateTimeFormat = SimpleDateFormat(Constants.defaultDateTimeFormat, Locale.getDefault())
                    val timeFormat = SimpleDateFormat(Constants.defaultTimeFormat, Locale.getDefault())
                    val orderId: String = extras.getString("order_id") ?: return
                    val restaurantName: String = extras.getString("restaurant_name") ?: return
                    val text: String = extras.getString("text") ?: return
                    // text must follow "yyyy-MM-dd HH:mm:ss". A missing order_id, restaurant_name
                    // or text, or a text in another form, aborts without navigating. The date is
                    // reshown as "dd.MM.yyyy <orders_history_date_in> HH:mm", for example time
                    // 18:30:00 becomes "18:30".
                    val date = dateTimeFormat.parse(text, ParsePosition(0)) ?: return

                    val fullText = "${dateFormat.format(date)} ${resources.getString(R.string.orders_history_date_in)} ${
                        timeFormat.format(date)
                    }"
                    // Open the main screen with the order rating data.
                    navController?.navigate(
                        R.id.to_mainFragment,
                        Bundle().apply {
                            putString("rate_order_id", orderId)
                            putString("restaurant_name", restaurantName)
                            putString("text", fullText)
                        })
                }
                "visit_review" -> {
                    navController?.navigate(R.id.to_fragmentProfile)
                    navController?.navigateTo(R.id.action_profileFragment_to_feedbackFragment)
                }
                "private_notification" -> {
                    // A missing event_id is still put into the bundle, as a null value.
                    val bundle = bundleOf(
                        "event_id" to extras.getString("event_id"),
                        "type" to type
                    )
                    navController?.navigate(R.id.to_fragmentProfile, bundle)
                }
                "change_order_status" -> {
                    val bundle = bundleOf(
                        "order_id" to extras.getString("order_id")
                    )
                    navController?.navigate(R.id.to_fragmentProfile, bundle)
                }
                "event" -> {
                    val bundle = bundleOf(
                        "event_id" to extras.getString("event_id"),
                        "type" to type
                    )
                    // News events go to the main screen when there is a news tab, or else to the
                    // profile when it has a news field. With neither, nothing is opened.
                    if (generalConfig.pages.hasTab(NavTabsType.NEWS)) {
                        navController?.navigate(R.id.to_mainFragment, bundle)
                    } else if (generalConfig.pages.profileHasField(FieldType.NEWS)) {
                        navController?.navigate(R.id.to_fragmentProfile, bundle)
                    }
                }
            }
        }
    }

    /**
     * isInitialized lives in the companion object, so it lasts for the whole process. Only the
     * first MainActivity created in a process is redirected, and it passes on its launch extras so
     * InitActivity can keep the deep link.
     */
    private fun initialize(): Boolean {
        if (isInitialized) return false
        else isInitialized = true
        startInitActivity(intent.extras)
        return true
    }

    private fun startInitActivity(bundle: Bundle? = null) {
        val intent = Intent(this, InitActivity::class.java)
        bundle?.let { intent.putExtras(it) }

        // NEW_TASK with SINGLE_TOP starts InitActivity at the top of the task, and finish()
        // removes this activity from the back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

        startActivity(intent)
        finish()
    }

    /**
     * Starts the Login Activity when there is no token or the user data must be filled in.
     */
    private fun login(): Boolean {
        when {
            // A missing token is checked before the fill-data flag, so a user without a token gets
            // the login screen without FILL_DATA.
            loginSharedPrefHelper.token.isEmpty() -> {
                startLoginActivity()
                return true
            }
            loginSharedPrefHelper.needToFillUserData -> {
                val bundle = Bundle().apply { putBoolean(LoginActivity.FILL_DATA, true) }
                startLoginActivity(bundle)
                return true
            }
            else -> return false
        }
    }

    @OptIn(ExperimentalAnimationApi::class)
    private fun initBottomNav() {
        // The graph is inflated and set here, not in the layout, so the start destination can be
        // the first bottom nav item. first() throws on an empty bottomNavItemList.
        val fragNavGraph = navHost?.navController?.navInflater?.inflate(R.navigation.main_navigation)
        fragNavGraph?.apply {
            setStartDestination(bottomNavItemList.first().menuNavFragmentId)
            navController?.graph = this
        }

        // Setup fragment navigation observer.
        navHost?.childFragmentManager?.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            // Maps each started fragment to its bottom nav item. The title argument separates
            // items that share a fragment class, for example two tabs showing the same screen with
            // different titles. If nothing matches, the item becomes null.
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                super.onFragmentStarted(fm, f)
                mainActivityViewModel.bottomNavigationCurrentItem.value = bottomNavItemList.firstOrNull {
                    // Establishment details belong to the establishment tab, if there is one.
                    val establishmentItem = if (f::class.java == EstablishmentDetailsFragment::class.java) {
                        bottomNavItemList.firstOrNull { item -> item.fragmentType == EstablishmentFragment::class.java }
                    } else null
                    if (establishmentItem != null) {
                        it.fragmentType == EstablishmentFragment::class.java
                    } else {
                        it.fragmentType == f::class.java &&
                                (f.arguments == null || f.arguments?.getString(titleKey) == it.title)
                    }
                }
            }

            // Runs only when no item is selected. It then uses the visible fragment left in the
            // manager, so the highlight comes back after a screen that matched no tab is closed.
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentViewDestroyed(fm, f)
                if (mainActivityViewModel.bottomNavigationCurrentItem.value == null) {
                    val visibleFragment = fm.getVisibleFragment()
                    visibleFragment?.let {
                        mainActivityViewModel.bottomNavigationCurrentItem.value = bottomNavItemList.firstOrNull {
                            it.fragmentType == visibleFragment::class.java && (
                                    visibleFragment.arguments == null ||
                                            visibleFragment.arguments?.getString(titleKey) == it.title
                                    )
                        }
                    }
                }
            }
        }, true)

        // Setup listener.
        findViewById<ComposeView>(R.id.cv_bottom_nav).setContent {
            BottomNavigationView(
                mainActivityViewModel.bottomNavigationVisible,
                bottomNavItemList,
                mainActivityViewModel.bottomNavigationCurrentItem,
                mainActivityViewModel.isGuest(),
                mainActivityViewModel.privateNotificationsCount,
                onClick = {
                    // Guests get the auth dialog for items that need authorization.
                    if (mainActivityViewModel.isGuest() && !it.noAuthAvailable) {
                        // Guest taps on items without noAuthAvailable show the auth dialog and do
                        // not navigate.
                        templateBeautyDialogHelper.getAuthDialog(this@MainActivity)
                            .show(supportFragmentManager, Constants.AUTH_DIALOG_TAG)
                    } else {
                        // Simple nav.
                        mainActivityViewModel.bottomNavigationCurrentItem.value?.let { current ->
                            if (current.menuActionId != it.menuActionId || current.title != it.title) {
                                navController?.navigate(it.menuActionId, Bundle().apply {
                                    // The title set here is the titleKey argument that
                                    // onFragmentStarted reads to pick which item to highlight.
                                    putString(titleKey, it.title)
                                })
                            }
                        }
                    }
                }
            )
        }
    }
    private fun initViewModels() {
        // Both providers use the activity as owner, so the instances are kept across configuration
        // changes and shared with fragments that ask for the activity's view models.
        mainActivityViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel::class.java)
        sharedViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(SharedViewModel::class.java)

        mainActivityViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel::class.java)
        sharedViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(SharedViewModel::class.java)
    }

    /**
     * Ends main activity and starts login activity
     */
    private fun startLoginActivity(bundle: Bundle? = null) {
        // clean up intent
        intent = Intent(this, LoginActivity::class.java)

        // pass the extras on
        bundle?.run {
            intent.putExtras(bundle)
        }

        // set login activity fresh and clean
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // start activity
        startActivity(intent)

        // Kill actual
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so balance updates reach the activity
        // only while it is visible.
        localBroadcastManager.registerReceiver(
            balanceUpdateListener,
            IntentFilter("update_balance_event")
        )
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(connectionReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    override fun onPause() {
        super.onPause()

        // Shortcuts are removed when the stored token is blank, so logged-out users keep none.
        if (sharedPrefHelper.loginPrefs.token.isBlank()) {
            shortcutHelper?.removeShortcuts()
        }

        unregisterReceiver(connectionReceiver)
    }

    override fun onStop() {
        super.onStop()
        localBroadcastManager.unregisterReceiver(balanceUpdateListener)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchingAndroidInjector
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing the bundle after super saves nothing, fragment and navigation state included,
        // so a recreated activity starts over from onCreate.
        outState.clear()
    }

    companion object {
        /**
         * Shared by every instance for the life of the process; it is reset only when the process
         * is recreated.
         */
        var isInitialized = false
    }

    private fun getCurrentFragments(): List<Fragment> {
        // Returns the fragments directly under the nav host, or an empty list when the host is not
        // found.
        return supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host)?.childFragmentManager?.fragments
            ?: emptyList()
    }

    private fun closeAllDialogs(activity: FragmentActivity): Boolean {
        // Only the activity's top-level fragments are checked, so dialogs shown from a child
        // fragment manager stay open.
        activity.supportFragmentManager.fragments.forEach {
            if (it is DialogFragment) it.dismiss()
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for request code 1414 are republished on the global bus as a boolean, so
        // subscribers elsewhere learn whether the request succeeded without going through this
        // activity.
        if (requestCode == 1414) {
            if (resultCode == Activity.RESULT_OK)
                RxBusGlobal.publish(RxEvent.EventLocationRequestResult(true))
            else
                RxBusGlobal.publish(RxEvent.EventLocationRequestResult(false))
        }
    }

    /**
     * Asks the user to exclude the app from battery optimizations.
     */
    private fun addAppToWhiteList() {
        // Add to white list.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The prompt appears on each onCreate as long as the app is still optimized.
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = Uri.parse(Constants.PACKAGE + packageName)
            }
            // The resolveActivity check skips startActivity on devices with no screen for this
            // settings action, where starting it would throw ActivityNotFoundException.
            if (intent.resolveActivity(packageManager) != null) startActivity(intent)
        }
    }
}
