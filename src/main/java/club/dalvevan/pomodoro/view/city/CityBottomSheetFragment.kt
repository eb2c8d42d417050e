/*
 * Shows a bottom sheet whose list is filled from the view model's citiesLoaded names after
 * onCreate has asked the view model to load them. A tap passes the row position to cityChosen. Its
 * callback carries whether the city changed, and the sheet posts that flag as a fragment result to
 * the parent fragment manager and then dismisses itself. The binding exists only between
 * onCreateView and onDestroyView.
 */
package club.dalvevan.pomodoro.view.city

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import club.dalvevan.pomodoro.databinding.BottomSheetCityBinding
import club.dalvevan.pomodoro.viewmodel.CityBottomSheetViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Lists the cities, the saved one first. Choosing one saves it, reports to the fragment manager
 * that showed the sheet whether the city changed (REQUEST_KEY, KEY_CITY_CHANGED) and closes.
 */
class CityBottomSheetFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val cityViewModel: CityBottomSheetViewModel by viewModels { viewModelFactory }

    private var binding: BottomSheetCityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so viewModelFactory is set before the viewModels delegate first
        // reads it in cityViewModel.onCreate.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        cityViewModel.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetCityBinding.inflate(inflater, container, false)
        cityViewModel.citiesLoaded.observe(viewLifecycleOwner) { names ->
            binding?.cityBottomSheetList?.adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)
        }
        // The position is the row index in the names list given to the ArrayAdapter. The result is
        // set before dismiss is called.
        binding?.cityBottomSheetList?.setOnItemClickListener { _, _, position, _ ->
            cityViewModel.cityChosen(position) { cityChanged ->
                parentFragmentManager.setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(KEY_CITY_CHANGED to cityChanged)
                )
                dismiss()
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the sheet keeps no views once they are destroyed. The observer and the click
        // listener reach the views only through this nullable field.
        binding = null
    }

    companion object {
        const val TAG = "CityBottomSheetFragment"
        const val REQUEST_KEY = "city_bottom_sheet"
        const val KEY_CITY_CHANGED = "city_changed"
    }
}
