/*
 * Lets the user type a street, a house number and coordinates into four fields, which are filled
 * from the address that DeliveryViewModel already holds. The view model comes from the activity's
 * ViewModelProvider, so other fragments of the same activity share the instance and its
 * userAddress. On save, the trimmed texts and parsed coordinates replace those four fields of the
 * existing address, or start a new AddressObject when there is none. The result goes to
 * setUserAddress before navigating up.
 */
package club.dalvevan.pomodoro.view.delivery.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.AddressObject
import club.dalvevan.pomodoro.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pomodoro.view.fragments.Toolbar
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The delivery address: street, house and the point on the map (latitude, longitude), which the
 * delivery zones are checked against. Saving sets it on the checkout's DeliveryViewModel and goes
 * back.
 */
class DeliveryDestinationFragment : DaggerFragment(), Toolbar {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var deliveryViewModel: DeliveryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than this fragment, so the address set here is still held
        // after this screen is popped.
        deliveryViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[DeliveryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_delivery_destination, container, false)
        initToolbar(root, getString(R.string.address_title), isWithBackBtn = true)

        val streetEt = ViewCompat.requireViewById<AppCompatEditText>(root, R.id.delivery_destination_street_et)
        val houseEt = ViewCompat.requireViewById<AppCompatEditText>(root, R.id.delivery_destination_house_et)
        val latEt = ViewCompat.requireViewById<AppCompatEditText>(root, R.id.delivery_destination_lat_et)
        val lngEt = ViewCompat.requireViewById<AppCompatEditText>(root, R.id.delivery_destination_lng_et)

        // An address chosen before is shown for editing.
        deliveryViewModel.userAddress?.let { address ->
            streetEt.setText(address.street.orEmpty())
            houseEt.setText(address.home.orEmpty())
            // lat and lng are nullable, so a missing point leaves the field empty instead of
            // showing "null".
            latEt.setText(address.lat?.toString().orEmpty())
            lngEt.setText(address.lng?.toString().orEmpty())
        }

        ViewCompat.requireViewById<View>(root, R.id.delivery_destination_save_btn).setOnOneClickListener {
            val street = streetEt.text?.toString()?.trim().orEmpty()
            val home = houseEt.text?.toString()?.trim().orEmpty()
            // Coordinates that are empty or not a number become null instead of throwing. "55.75"
            // gives 55.75, while "" or "55,75" gives null.
            val lat = latEt.text?.toString()?.trim()?.toDoubleOrNull()
            val lng = lngEt.text?.toString()?.trim()?.toDoubleOrNull()
            // Entrance, floor and apartment typed on the checkout stay with the new address.
            val address = deliveryViewModel.userAddress?.copy(street = street, home = home, lat = lat, lng = lng)
                ?: AddressObject(street = street, home = home, lat = lat, lng = lng)
            deliveryViewModel.setUserAddress(address)
            // Pops this destination, which returns to the screen that opened it.
            findNavController().navigateUp()
        }
        return root
    }
}
