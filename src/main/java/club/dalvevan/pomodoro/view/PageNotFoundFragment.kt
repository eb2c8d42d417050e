package club.dalvevan.pomodoro.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.core.view.ViewCompat

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory

import dagger.android.support.DaggerFragment

import javax.inject.Inject

/**
 * Top level so the code that passes the title and the code that reads it share one key.
 */
const val titleKey = "titleKey"

/**
 * Stands for every destination whose screen is not part of this app. It shows the title it was
 * opened with under titleKey.
 */
class PageNotFoundFragment : DaggerFragment() {

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_page_not_found, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.find<TextView>(R.id.page_not_found_tv_title).text =
            arguments?.getString(titleKey).orEmpty()
    }
}

/**
 * The view with the id inside this one; the layout always has it.
 */
private fun <T : View> View.find(@IdRes id: Int): T = ViewCompat.requireViewById(this, id)
