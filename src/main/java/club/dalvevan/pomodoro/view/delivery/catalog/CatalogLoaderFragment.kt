/*
 * A catalog that picks its establishment itself instead of reading it from the arguments. It
 * always checks location, shows a city selector and no title, and has a basket bar. After the view
 * exists it observes restaurantsWithSelectedLD and loads, in order of preference, the selected
 * establishment, the basket's establishment, or the first listed one. Choosing one of the last two
 * stops the observing, and a progress change from a city switch attaches the observer again.
 */
package club.dalvevan.pomodoro.view.delivery.catalog

import android.os.Bundle
import android.view.View
import club.dalvevan.pomodoro.R

class CatalogLoaderFragment : CatalogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any establishment is loaded. The base class calls it again when one arrives.
        checkPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

       setObservers()
    }

    fun setObservers() {
        // An observer that is still attached is replaced, so loads are not repeated.
        catalogViewModel.restaurantsWithSelectedLD.removeObservers(viewLifecycleOwner)
        catalogViewModel.restaurantsWithSelectedLD.observe(viewLifecycleOwner) {
            val selectedEstablishment = it.selectedEstablishment
            val establishments = it.establishments
            val basketEstablishmentId = basketManager.basket.establishmentId

            // A selected establishment keeps the observer attached, so a later selection loads
            // again.
            if (selectedEstablishment != null) {
                catalogViewModel.loadEstablishment(selectedEstablishment.id)
            } else if (basketEstablishmentId > 0) {
                catalogViewModel.loadEstablishment(basketEstablishmentId)
                catalogViewModel.restaurantsWithSelectedLD.removeObservers(viewLifecycleOwner)
            } else if (establishments != null) {
                if (establishments.isNotEmpty()) {
                    catalogViewModel.loadEstablishment(establishments.first().id)
                    catalogViewModel.restaurantsWithSelectedLD.removeObservers(viewLifecycleOwner)
                } else {
                    // The progress bar is hidden directly, because no load is started that could
                    // hide it.
                    binding?.fragmentCatalogProgress?.progressBar?.visibility = View.GONE
                    showEmpty()
                }
            }

        }
    }

    override fun setupToolbar(viewRoot: View) {
        initToolbar(
            viewRoot,
            title = "",
            onRightBtnClick = { onToolbarRightBtnClick() },
            rightDrawableId = R.drawable.ic_catalog_search_active,
            isWithSearch = false,
            isWithGeoSelector = true
        )
    }

    /**
     * Empty on purpose, so the base onCreate loads nothing from the arguments and the observer
     * chooses instead.
     */
    override fun loadEstablishment() {
        return
    }

    override fun onCatalogProgressChanged(showProgress: Boolean) {
        // setProgress may run without a view, and setObservers needs viewLifecycleOwner, which
        // exists only with a view.
        if (view == null) return
        if (showProgress) {
            // Attaches the observer again, because earlier branches may have removed it.
            setObservers()
            binding?.catalogEmptyBlockLayout?.root?.visibility = View.GONE
        }
    }

    override fun getBasketView(): View? {
        return binding?.fragmentCatalogBasketContainer
    }

    /**
     * Always true, so checkPermission goes ahead whenever a location permission is granted.
     */
    override fun isLocationCheckNeed(): Boolean {
        return true
    }
}
