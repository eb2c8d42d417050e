/*
 * Fills the map that ViewModelFactory reads, with one entry per view model class and ViewModelKey
 * as the key, so the factory can build any of them by class. Each entry binds the view model's
 * injected constructor type to ViewModel. Which instance a screen ends up with is decided by the
 * ViewModelProvider owner that calls the factory, not by these bindings.
 */
package club.dalvevan.pomodoro.di.modules

import androidx.lifecycle.ViewModel

import club.dalvevan.pomodoro.di.ViewModelKey
import club.dalvevan.pomodoro.view.delivery.historyorders.transactions.TransactionsViewModel
import club.dalvevan.pomodoro.viewmodel.AuthCodeViewModel
import club.dalvevan.pomodoro.viewmodel.CatalogViewModel
import club.dalvevan.pomodoro.viewmodel.CityBottomSheetViewModel
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import club.dalvevan.pomodoro.viewmodel.FavoriteProductsViewModel
import club.dalvevan.pomodoro.viewmodel.ProductViewModel
import club.dalvevan.pomodoro.viewmodel.SharedViewModel
import club.dalvevan.pomodoro.viewmodel.activities.MainActivityViewModel
import club.dalvevan.pomodoro.viewmodel.restaurants.RestaurantsViewModel
import club.dalvevan.pomodoro.viewmodel.user.UserDataViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Every view model the screens get from ViewModelFactory.
 */
@Module
abstract class ViewModelModule {

    /**
     * Dagger rejects a class listed twice as a duplicate map key at build time. A class left out
     * has no entry in the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuthCodeViewModel::class)
    abstract fun bindAuthCodeViewModel(viewModel: AuthCodeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CatalogViewModel::class)
    abstract fun bindCatalogViewModel(viewModel: CatalogViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CityBottomSheetViewModel::class)
    abstract fun bindCityBottomSheetViewModel(viewModel: CityBottomSheetViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeliveryViewModel::class)
    abstract fun bindDeliveryViewModel(viewModel: DeliveryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FavoriteProductsViewModel::class)
    abstract fun bindFavoriteProductsViewModel(viewModel: FavoriteProductsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProductViewModel::class)
    abstract fun bindProductViewModel(viewModel: ProductViewModel): ViewModel

    /**
     * SharedViewModel is one key like the others. Whether two screens share an instance depends on
     * the owner they pass to ViewModelProvider.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SharedViewModel::class)
    abstract fun bindSharedViewModel(viewModel: SharedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel::class)
    abstract fun bindMainActivityViewModel(viewModel: MainActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RestaurantsViewModel::class)
    abstract fun bindRestaurantsViewModel(viewModel: RestaurantsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserDataViewModel::class)
    abstract fun bindUserDataViewModel(viewModel: UserDataViewModel): ViewModel

    /**
     * TransactionsViewModel sits in a view package rather than viewmodel. This does not matter to
     * the map, where only the class in the key counts.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TransactionsViewModel::class)
    abstract fun bindTransactionsViewModel(viewModel: TransactionsViewModel): ViewModel
}
