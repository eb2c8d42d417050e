package club.dalvevan.pomodoro.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import club.dalvevan.pomodoro.R

/**
 * Shown by MainActivity while the connection is lost; MainActivity pops it when the connection
 * comes back.
 */
class NoInternetFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_no_internet, container, false)
}
