/*
 * A fragment that fills in the name, address and description of the establishment held by
 * EstablishmentDetailsViewModel. Its menu button publishes that establishment on RxBusBehaviour
 * and then navigates to the catalog loader. The view model comes from createViewModelLazy with
 * this fragment's store, using EstablishmentDetailsFragmentExtrasProducer and
 * EstablishmentDetailsFragmentFactoryProducer.
 */
package club.dalvevan.pomodoro.view.establishment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import club.dalvevan.pomodoro.MainNavigationDirections
import club.dalvevan.pomodoro.databinding.FragmentEstablishmentDetailsBinding
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pomodoro.usecases.library.base.util.safeNavigate
import club.dalvevan.pomodoro.viewmodel.EstablishmentDetailsViewModel

/**
 * Shows the establishment (name, address, text) and leads to its catalog.
 */
class EstablishmentDetailsFragment : Fragment() {

    // viewModels() with its defaults: this fragment's store and default factory.
    private val owner = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * The view model is created on first access in onCreateView. Because it lives in the
     * fragment's store, it outlasts the fragment's view.
     */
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
    ): View {
        val binding = FragmentEstablishmentDetailsBinding.inflate(inflater, container, false)
        // With no establishment, the layout is returned unfilled and the menu button gets no
        // listener.
        val establishment = viewModel.establishment ?: return binding.root
        binding.establishmentDetailsTitleTv.text = establishment.description.title
        binding.establishmentDetailsAddressTv.text = establishment.description.address
        binding.establishmentDetailsDescriptionTv.text = establishment.description.description
        binding.establishmentDetailsMenuBtn.setOnClickListener {
            // The establishment is published first and the catalog loader opened second; every tap
            // publishes again.
            RxBusBehaviour.publish(RxEvent.EventUpdateEstablishment(establishment))
            findNavController().safeNavigate(MainNavigationDirections.toCatalogLoaderFragment())
        }
        return binding.root
    }
}
