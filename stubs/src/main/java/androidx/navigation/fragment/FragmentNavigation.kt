// Stand-in for the Fragment extensions of androidx.navigation:navigation-fragment-ktx, which the
// package registry here does not serve: the NavController of a fragment's NavHostFragment, and the
// navigation arguments of a fragment read lazily from its arguments bundle.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> = NavArgsLazy(Args::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
