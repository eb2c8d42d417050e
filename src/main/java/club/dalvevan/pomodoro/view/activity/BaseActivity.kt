/*
 * Maps the config's navigation tabs to BottomNavItem entries for the subclasses' bottom bar. Each
 * tab type picks a fixed icon, destination id, action id and fragment class. The title comes from
 * the tab's translations for the current Lingver language, and the auth flag is copied from the
 * tab. The list is built lazily on first read, so injection must finish before bottomNavItemList
 * is touched; an earlier read throws on the uninitialised lateinit property.
 */
package club.dalvevan.pomodoro.view.activity

import androidx.appcompat.app.AppCompatActivity

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.ConfigHelper
import club.dalvevan.pomodoro.config.NavTabsType
import club.dalvevan.pomodoro.config.Utils
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.config.pojos.general.NavTab
import club.dalvevan.pomodoro.ui.components.BottomNavItem
import club.dalvevan.pomodoro.usecases.ErrorHandler
import club.dalvevan.pomodoro.view.FavoriteFragment
import club.dalvevan.pomodoro.view.PageNotFoundFragment
import club.dalvevan.pomodoro.view.delivery.basket.BasketFragment
import club.dalvevan.pomodoro.view.delivery.catalog.CatalogLoaderFragment
import club.dalvevan.pomodoro.view.delivery.historyorders.transactions.TransactionsFragment
import club.dalvevan.pomodoro.view.establishment.EstablishmentFragment

import com.yariksoffice.lingver.Lingver

import javax.inject.Inject

/**
 * Base of the activities that the graph injects: the server error display and the bottom
 * navigation tabs built from the config.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var configHelper: ConfigHelper

    /**
     * The config's tabs in their order; the first is the start screen.
     */
    val bottomNavItemList: List<BottomNavItem> by lazy {
        // The config is read once per activity; the lazy list is kept afterwards, so later config
        // changes do not rebuild the tabs.
        val config = configHelper.generalConfig
        // Order and count follow the config list exactly, duplicates included: three configured
        // tabs give three items.
        config.pages.tabs.map { createBottomNavItem(it, config) }
    }

    private fun createBottomNavItem(tab: NavTab, config: GeneralConfig): BottomNavItem {
        // The language is read once, when the list is first built for this activity.
        val title = Utils.getTitleFromConfig(Lingver.getInstance().getLanguage(), tab.allTranslations, tab.title)
        // The when has no else branch, so adding a NavTabsType value needs a branch here or the
        // code stops compiling.
        return when (tab.type) {
            NavTabsType.CATALOG -> BottomNavItem(
                tab.type, title, R.drawable.ic_tab_catalog, R.id.catalogLoaderFragment,
                R.id.to_catalogLoaderFragment, CatalogLoaderFragment::class.java, tab.noAuthAvailable
            )
            NavTabsType.ESTABLISHMENTS -> BottomNavItem(
                tab.type, title, R.drawable.ic_tab_establishments, R.id.restaurantFragment,
                R.id.to_restaurantFragment, EstablishmentFragment::class.java, tab.noAuthAvailable
            )
            NavTabsType.FAVOURITES -> BottomNavItem(
                tab.type, title, R.drawable.ic_tab_favourites, R.id.favoriteFragment,
                R.id.to_favoriteFragment, FavoriteFragment::class.java, tab.noAuthAvailable
            )
            NavTabsType.BASKET -> BottomNavItem(
                tab.type, title, R.drawable.ic_tab_basket, R.id.basketFragment,
                R.id.to_basketFragment, BasketFragment::class.java, tab.noAuthAvailable
            )
            NavTabsType.PROFILE -> BottomNavItem(
                tab.type, title, R.drawable.ic_tab_profile, R.id.profileFragment,
                R.id.to_fragmentProfile, PageNotFoundFragment::class.java, tab.noAuthAvailable
            )
            NavTabsType.NEWS -> BottomNavItem(
                tab.type, title, R.drawable.ic_tab_news, R.id.mainFragment,
                R.id.to_mainFragment, PageNotFoundFragment::class.java, tab.noAuthAvailable
            )
            // The history tab shows the transactions when the config asks for them.
            NavTabsType.HISTORY -> if (config.pages.viewsConfig.orderHistory?.showTransactions == true) {
                // Both history branches keep the same icon and tab type; only the destination,
                // action and fragment class differ.
                BottomNavItem(
                    tab.type, title, R.drawable.ic_tab_history, R.id.ordersViewPagerFragment,
                    R.id.to_ordersViewPagerFragment, TransactionsFragment::class.java, tab.noAuthAvailable
                )
            } else {
                // Taken when orderHistory is null or showTransactions is null or false, since the
                // == true check treats all three as false.
                BottomNavItem(
                    tab.type, title, R.drawable.ic_tab_history, R.id.ordersFragment,
                    R.id.to_ordersFragment, PageNotFoundFragment::class.java, tab.noAuthAvailable
                )
            }
        }
    }
}
