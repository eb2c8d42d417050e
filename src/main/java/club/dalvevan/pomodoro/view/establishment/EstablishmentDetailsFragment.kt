package club.dalvevan.pomodoro.view.establishment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import club.dalvevan.pomodoro.MainNavigationDirections
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.databinding.FragmentEstablishmentDetailsBinding
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pomodoro.usecases.library.base.util.safeNavigate
import club.dalvevan.pomodoro.viewmodel.EstablishmentDetailsViewModel

/**
 * Shows the establishment opened from the establishments screen (its name, address, text,
 * distance and opening hours) and leads to its catalog.
 */
class EstablishmentDetailsFragment : Fragment() {

    private var binding: FragmentEstablishmentDetailsBinding? = null

    // viewModels() with its defaults: the fragment owns the store, and the default factory builds
    // the view model from the fragment's arguments.
    private val owner = lazy(LazyThreadSafetyMode.NONE) { this }
    private val viewModel: EstablishmentDetailsViewModel by createViewModelLazy(
        EstablishmentDetailsViewModel::class,
        { owner.value.viewModelStore },
        EstablishmentDetailsFragmentExtrasProducer(null, owner),
        EstablishmentDetailsFragmentFactoryProducer(this, owner)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEstablishmentDetailsBinding.inflate(inflater, container, false)
        val establishment = viewModel.establishment ?: return binding?.root
        binding?.apply {
            establishmentDetailsTitleTv.text = establishment.description.title
            establishmentDetailsAddressTv.text = establishment.description.address
            establishmentDetailsAddressTv.visibility =
                if (establishment.description.address.isBlank()) View.GONE else View.VISIBLE
            establishmentDetailsDescriptionTv.text = establishment.description.description
            establishmentDetailsDescriptionTv.visibility =
                if (establishment.description.description.isBlank()) View.GONE else View.VISIBLE
            if (viewModel.isDistanceAvailable && establishment.distance > 0f) {
                establishmentDetailsDistanceTv.text =
                    getString(R.string.establishment_distance_km, establishment.distance / 1000f)
                establishmentDetailsDistanceTv.visibility = View.VISIBLE
            } else {
                establishmentDetailsDistanceTv.visibility = View.GONE
            }
            val days = resources.getStringArray(R.array.establishment_week_days)
            establishmentDetailsHoursTv.text = establishment.workingTimes.orEmpty()
                .sortedBy { it.day }
                .joinToString("\n") { "${days.getOrElse(it.day - 1) { "" }}  ${it.timeFrom} – ${it.timeTo}" }
            establishmentDetailsMenuBtn.setOnClickListener {
                RxBusBehaviour.publish(RxEvent.EventUpdateEstablishment(establishment))
                findNavController().safeNavigate(MainNavigationDirections.toCatalogLoaderFragment())
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
