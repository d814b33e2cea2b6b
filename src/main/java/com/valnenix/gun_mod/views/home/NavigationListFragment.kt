/*
 * Adds analytics and navigation to the shared list screen. When its view is created it logs a
 * screen_view event. When a row with an item is picked, it logs a select_content event keyed by
 * the item's URL. It then waits for afterAdDialog to run its callback before navigating to the
 * preview destination with that item's URL and title.
 */
package com.valnenix.gun_mod.views.home

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.valnenix.gun_mod.basicui.list.ListFragment
import com.valnenix.gun_mod.basicui.list.ListItemSelect

class NavigationListFragment : ListFragment() {
    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so a view rebuilt after returning from the back stack
        // logs another screen view.
        Firebase.analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            ParametersBuilder().apply {
                param(FirebaseAnalytics.Param.SCREEN_CLASS, "NavigationListFragment")
                param(FirebaseAnalytics.Param.SCREEN_NAME, "Mods list")
            }.bundle
        )
    }

    override fun onItemSelected(listItem: ListItemSelect) {
        // A selection without an item stops here, so it produces neither the event nor the
        // navigation.
        val item = listItem.item ?: return

        // Log content selection to Firebase Analytics
        Firebase.analytics.logEvent(
            FirebaseAnalytics.Event.SELECT_CONTENT,
            ParametersBuilder().apply {
                param(FirebaseAnalytics.Param.CONTENT_TYPE, "mod")
                param(FirebaseAnalytics.Param.ITEM_ID, item.url)
            }.bundle
        )

        // Navigate to preview screen once the ad dialog is done
        val navController = findNavController()
        // The controller is resolved before the deferred callback. The lambda therefore uses the
        // one found while the click was being handled, instead of looking it up when the ad dialog
        // finishes.
        afterAdDialog {
            navController.navigate(
                NavigationListFragmentDirections.actionHomeFragmentToPreviewFragment(
                    item.url,
                    item.title
                )
            )
        }
    }
}
