/*
 * Shows the user's favorite products on a Compose screen and sends taps on to the catalog or to a
 * product dialog. onCreate asks the injected FavoriteProductsViewModel for favorites and
 * restaurants, passing the last known location first when a location permission is granted. It
 * also fetches a DeliveryViewModel scoped to the activity. onCreateView hands that same favorites
 * view model to the screen. onViewCreated listens for its show-product event and copies the active
 * establishment into the DeliveryViewModel before opening the product dialog.
 */
package club.dalvevan.pomodoro.view

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import club.dalvevan.pomodoro.ui.screens.FavoriteScreen
import club.dalvevan.pomodoro.ui.theme.EateryTheme
import club.dalvevan.pomodoro.usecases.library.base.util.safeNavigate
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import club.dalvevan.pomodoro.view.fragments.BaseNavigableFragment
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import club.dalvevan.pomodoro.viewmodel.FavoriteProductsViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import com.google.android.gms.location.LocationServices
import javax.inject.Inject

class FavoriteFragment : BaseNavigableFragment() {

    @Inject
    lateinit var favoriteProductsViewModel: FavoriteProductsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    /**
     * Taken from the activity's ViewModelProvider, so every fragment of that activity asking the
     * same way gets this instance; it stays null until onCreate, hence the safe call in the
     * observer.
     */
    private var deliveryViewModel: DeliveryViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireActivity throws if the fragment is not attached, so this line also means the
        // context check below normally passes.
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        context?.let { ct ->
            // Without any location permission, restaurants are loaded for the current city only
            if (ActivityCompat.checkSelfPermission(
                    ct, android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    ct, android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                favoriteProductsViewModel.loadRestaurantsForCurrentCity()
            } else {
                // The location is set only when the task succeeds, and may still be null if the
                // device has no cached fix; the restaurants load whether the lookup succeeds or fails.
                fusedLocationClient.lastLocation
                    .addOnSuccessListener { location ->
                        favoriteProductsViewModel.setCurrentLocation(location)
                    }.addOnCompleteListener {
                        favoriteProductsViewModel.loadRestaurantsForCurrentCity()
                    }
            }
        }

        deliveryViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            DeliveryViewModel::class.java
        )
        // Favorites are requested on every path, apart from the permission branch and without
        // waiting for the location task.
        favoriteProductsViewModel.getFavoriteProducts()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // If the fragment has no context, this returns a null view.
        return context?.let { ct ->
            ComposeView(ct).apply {
                // Lets fragment transitions animate the whole Compose hierarchy as one group
                // rather than its children one by one.
                isTransitionGroup = true
                setContent {
                    EateryTheme {
                        FavoriteScreen(
                            formatHelper,
                            favoriteProductsViewModel,
                            { findNavController().navigateUp() },
                            {
                                // The value the screen hands to this lambda becomes the first
                                // catalog argument, while the true and 0 that follow are fixed.
                                findNavController().safeNavigate(
                                    FavoriteFragmentDirections.actionFavoriteFragmentToCatalogFragment(
                                        it, true, 0
                                    )
                                )
                            })
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not stack a second one.
        favoriteProductsViewModel.getShowProductEvent().observe(viewLifecycleOwner) {
            // The establishment is read at event time, so the DeliveryViewModel holds whichever
            // one was active when the product was tapped.
            deliveryViewModel?.setCurrentEstablishment(favoriteProductsViewModel.getActiveEstablishment())
            findNavController().safeNavigate(
                FavoriteFragmentDirections.actionFavoriteFragmentToProductBottomDialog(
                    it, null, 0, false
                )
            )
        }
    }
}
