package com.valnenix.utils

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

/**
 * Navigates only if this Fragment is the current destination of the NavController.
 *
 * The current destination's class name (fragment or dialog destination) is compared with this
 * Fragment's class name; if they differ, the navigation request is ignored. This avoids crashes
 * when several navigation requests are fired in a short time from a Fragment that is no longer
 * the current destination.
 *
 * @param directions NavDirections The action to be navigated to
 */
fun Fragment.safeNavigateFromNavController(directions: NavDirections) {
    val controller = findNavController()
    val curDestOnGraph = controller.currentDestination
    // A null destination or any other destination type, such as an activity, matches neither
    // branch, so the request is dropped.
    when(curDestOnGraph) {
        is FragmentNavigator.Destination -> {
            // Exact class-name equality: a subclass of the destination's fragment class does not
            // count as current.
            if (this.javaClass.name == curDestOnGraph.className) {
                controller.navigate(directions)
            }
        }
        is DialogFragmentNavigator.Destination -> {
            if (this.javaClass.name == curDestOnGraph.className) {
                controller.navigate(directions)
            }
        }
    }
}
