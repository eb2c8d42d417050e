package club.dalvevan.pomodoro.usecases.library.base.usecases

import android.view.View

import androidx.navigation.NavController

import club.dalvevan.pomodoro.usecases.library.base.interfaces.INavigator

import com.google.android.material.bottomnavigation.BottomNavigationView

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the attached bottom navigation bar: its items navigate to the destination of the same id,
 * and fragments hide or show it.
 */
@Singleton
class Navigator @Inject constructor() : INavigator {

    private var navView: BottomNavigationView? = null

    override fun attachBottomNavigation(navController: NavController, navView: BottomNavigationView) {
        this.navView = navView
        navView.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) {
                navController.navigate(item.itemId)
            }
            true
        }
    }

    override fun hideNavView() {
        navView?.visibility = View.GONE
    }

    override fun showNavView() {
        navView?.visibility = View.VISIBLE
    }
}
