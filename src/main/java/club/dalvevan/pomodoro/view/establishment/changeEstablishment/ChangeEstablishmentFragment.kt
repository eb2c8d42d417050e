/*
 * Shows the establishment list on a toolbar screen, using the DeliveryViewModel it shares with its
 * activity. The user's location is read once when the view is created. It decides whether rows
 * show a distance, and when present it is applied to each loaded establishment before the list
 * reaches the adapter. A tap publishes the establishment as an EventUpdateEstablishment on
 * RxBusBehaviour, then navigates up.
 */
package club.dalvevan.pomodoro.view.establishment.changeEstablishment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.delivery.model.updateDistance
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pomodoro.view.fragments.Toolbar
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The establishments of the network; the one tapped is published as the current establishment
 * and the screen closes. The one given by getBundle is marked.
 */
class ChangeEstablishmentFragment : DaggerFragment(), Toolbar {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var deliveryViewModel: DeliveryViewModel

    private var adapter: ChangeEstablishmentAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is activity-scoped, so it is the same instance that other screens of the
        // activity use.
        deliveryViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[DeliveryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_change_establishment, container, false)
        initToolbar(root, getString(R.string.change_establishment_title), isWithBackBtn = true)

        // This is read once. If the address gains a location later, this screen keeps hiding
        // distances until its view is created again.
        val userLocation = deliveryViewModel.userAddress?.location
        // When the arguments carry no id, NO_ID is passed, so no row is checked.
        adapter = ChangeEstablishmentAdapter(
            userLocation != null,
            arguments?.getInt(KEY_ESTABLISHMENT_ID, NO_ID) ?: NO_ID,
            ::onEstablishmentChosen
        )
        ViewCompat.requireViewById<RecyclerView>(root, R.id.change_establishment_rv).adapter = adapter

        // The callback checks the adapter for null. A list that arrives after onDestroyView finds
        // it null and is dropped, not pushed into a released view.
        deliveryViewModel.loadEstablishments { establishments ->
            userLocation?.let { location -> establishments.forEach { it.updateDistance(location) } }
            adapter?.setItems(establishments)
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter with the view, since the fragment outlives its view on the back
        // stack.
        adapter = null
    }

    private fun onEstablishmentChosen(establishment: EstablishmentDeliveryObject) {
        // Publishing comes before navigating up. View models listening for
        // EventUpdateEstablishment, such as subclasses of EstablishmentLocationViewModel, get the
        // choice while this screen closes.
        RxBusBehaviour.publish(RxEvent.EventUpdateEstablishment(establishment))
        findNavController().navigateUp()
    }

    companion object {
        private const val KEY_ESTABLISHMENT_ID = "establishmentId"
        /**
         * This must not be the id of a real establishment, or that row would show as checked with
         * no argument given.
         */
        private const val NO_ID = -1

        /**
         * Arguments that mark the establishment with this id as the current one.
         */
        fun getBundle(id: Int): Bundle = Bundle().apply { putInt(KEY_ESTABLISHMENT_ID, id) }
    }
}
