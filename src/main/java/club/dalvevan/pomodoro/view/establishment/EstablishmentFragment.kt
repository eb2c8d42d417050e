/*
 * Displays an empty-establishment block and, once restaurants load, jumps straight to the details
 * screen for the first one. When the view is created, it checks location permissions, starts a
 * location request and asks the shared view model to load establishments by city. The result
 * arrives through restaurantsLoadedEvent, which is observed on the view lifecycle.
 * permissionStatus on the view model is written by the permission check and read later when the
 * navigation arguments are built.
 */
package club.dalvevan.pomodoro.view.establishment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import club.dalvevan.pomodoro.App
import club.dalvevan.pomodoro.databinding.EmptyEstablishmentBlockBinding
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.LocationHelper
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pomodoro.usecases.library.base.util.safeNavigate
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import club.dalvevan.pomodoro.viewmodel.restaurants.LOCATION_PERMISSION
import club.dalvevan.pomodoro.viewmodel.restaurants.RestaurantsViewModel
import javax.inject.Inject

open class EstablishmentFragment : Fragment() {

    /**
     * Set in onCreateView and only reached through safe calls, so a null binding turns visibility
     * changes into no-ops.
     */
    private var binding: EmptyEstablishmentBlockBinding ? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Resolved lazily through viewModelFactory, so it must not be read before injection in
     * onCreate sets that lateinit field.
     */
    protected val restaurantsViewModel : RestaurantsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which is the first place the view model is touched.
        App.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EmptyEstablishmentBlockBinding.inflate(layoutInflater, container, false)
        // The empty block stays hidden until a loaded list turns out to be empty.
        binding?.ids?.visibility = View.GONE
        // checkPermission runs first so that permissionStatus is set before the location request
        // and any later navigation read it.
        checkPermission()
        getLocation()
        restaurantsViewModel.onCreate()
        restaurantsViewModel.loadEstablishmentByCity()
        restaurantsViewModel.restaurantsLoadedEvent.observe(viewLifecycleOwner){
            // Null events are ignored. A non-empty list opens its first entry, and an empty list
            // shows the empty block.
            if (it != null)
            if (it.isNotEmpty()) {
                binding?.ids?.visibility = View.GONE
                openSingleEstablishment(it.first())
            } else {
                binding?.ids?.visibility = View.VISIBLE
            }
        }
        return binding?.root
    }

    private fun openSingleEstablishment(establishment: EstablishmentDeliveryObject) {
        // Published before navigating, so bus listeners receive the establishment when the details
        // screen opens.
        RxBusBehaviour.publish(RxEvent.EventUpdateEstablishment(establishment))
        // The first flag is true only when permission is GRANTED and isLocationValid holds. The
        // third reflects permission alone, and the fourth is always true.
        val fragmentDirections =
            EstablishmentFragmentDirections
                .actionRestaurantFragmentToRestaurantDetailsFragment(
                    (restaurantsViewModel.permissionStatus == LOCATION_PERMISSION.GRANTED) and restaurantsViewModel.isLocationValid,
                    establishment,
                    restaurantsViewModel.permissionStatus == LOCATION_PERMISSION.GRANTED, true
                )
        findNavController().safeNavigate(fragmentDirections)
    }

    /**
     * GRANTED needs both fine and coarse location. Missing either sets DENIED. With no context
     * attached, permissionStatus keeps its previous value.
     */
    private fun checkPermission() {
        context?.let {
            if (ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                restaurantsViewModel.permissionStatus = LOCATION_PERMISSION.DENIED
                return
            }
            if (ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                restaurantsViewModel.permissionStatus = LOCATION_PERMISSION.DENIED
                return
            }
            restaurantsViewModel.permissionStatus = LOCATION_PERMISSION.GRANTED
        }
    }

    private fun getLocation() {
        // The fourth argument re-runs checkPermission to refresh permissionStatus. The sixth
        // requests both location permissions with request code 300.
        LocationHelper().requestLocation(
            this,
            restaurantsViewModel.locationResult, null, {checkPermission()},
            null, {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), 300
                )
            })
    }
}
