/*
 * Has Dagger generate one AndroidInjector subcomponent for each listed fragment or dialog. The
 * DispatchingAndroidInjector finds each one by the fragment's class. When a fragment injects
 * itself, its own class is looked up here, and a fragment missing from this list fails at that
 * call because no injector factory is bound. The generated subcomponents have no modules of their
 * own, so a fragment sees only the bindings of the graph that installs this module.
 */
package club.dalvevan.pomodoro.di.modules

import club.dalvevan.pomodoro.usecases.library.base.fragments.TutorialFragment
import club.dalvevan.pomodoro.view.FavoriteFragment
import club.dalvevan.pomodoro.view.PageNotFoundFragment
import club.dalvevan.pomodoro.view.city.CityBottomSheetFragment
import club.dalvevan.pomodoro.view.delivery.address.DeliveryDestinationFragment
import club.dalvevan.pomodoro.view.delivery.basket.BasketFragment
import club.dalvevan.pomodoro.view.delivery.card.ProductBottomDialog
import club.dalvevan.pomodoro.view.delivery.catalog.CatalogFragment
import club.dalvevan.pomodoro.view.delivery.catalog.CatalogLoaderFragment
import club.dalvevan.pomodoro.view.delivery.checkout.CheckoutFragment
import club.dalvevan.pomodoro.view.delivery.historyorders.transactions.TransactionsFragment
import club.dalvevan.pomodoro.view.establishment.changeEstablishment.ChangeEstablishmentFragment
import club.dalvevan.pomodoro.view.login.AuthUserDataFragment
import club.dalvevan.pomodoro.view.login.LoginFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Fragments that inject themselves (DaggerFragment subclasses and AndroidSupportInjection
 * callers). They are bound app-wide, so the same injectors serve MainActivity's and
 * LoginActivity's fragments.
 */
@Module
abstract class FragmentBuildersModule {

    /**
     * Each injector here is a child of AppComponent, so fragments get its singleton bindings but
     * not the Activity instances bound in MainActivityComponent.
     */
    @ContributesAndroidInjector
    abstract fun contributeLoginFragment(): LoginFragment

    @ContributesAndroidInjector
    abstract fun contributeAuthUserDataFragment(): AuthUserDataFragment

    @ContributesAndroidInjector
    abstract fun contributePageNotFoundFragment(): PageNotFoundFragment

    @ContributesAndroidInjector
    abstract fun contributeTutorialFragment(): TutorialFragment

    @ContributesAndroidInjector
    abstract fun contributeCatalogFragment(): CatalogFragment

    @ContributesAndroidInjector
    abstract fun contributeCatalogLoaderFragment(): CatalogLoaderFragment

    @ContributesAndroidInjector
    abstract fun contributeFavoriteFragment(): FavoriteFragment

    /**
     * Dialogs and bottom sheets are listed the same way as full screens; each is keyed by its own
     * class.
     */
    @ContributesAndroidInjector
    abstract fun contributeProductBottomDialog(): ProductBottomDialog

    @ContributesAndroidInjector
    abstract fun contributeCityBottomSheetFragment(): CityBottomSheetFragment

    @ContributesAndroidInjector
    abstract fun contributeBasketFragment(): BasketFragment

    @ContributesAndroidInjector
    abstract fun contributeCheckoutFragment(): CheckoutFragment

    @ContributesAndroidInjector
    abstract fun contributeChangeEstablishmentFragment(): ChangeEstablishmentFragment

    @ContributesAndroidInjector
    abstract fun contributeDeliveryDestinationFragment(): DeliveryDestinationFragment

    /**
     * To add a screen, add a method here. The method name is free; only the return type selects
     * the fragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeTransactionsFragment(): TransactionsFragment
}
