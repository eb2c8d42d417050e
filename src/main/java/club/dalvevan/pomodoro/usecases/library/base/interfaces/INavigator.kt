/*
 * Contract for linking a NavController to a bottom navigation view and for hiding or showing that
 * view.
 */
package club.dalvevan.pomodoro.usecases.library.base.interfaces

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

interface INavigator {
    fun attachBottomNavigation(navController: NavController, navView: BottomNavigationView)

    fun hideNavView()

    fun showNavView()
}
