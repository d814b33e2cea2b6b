/*
 * Covers app start-up and navigation: the splash phase before the navigation host exists, the home
 * screen's three tabs and the fragment and URL each gets, and the generated navigation directions.
 * The third test also checks that safeNavigateFromNavController does nothing when the calling
 * fragment is not the controller's current destination. It further checks that an action leading
 * to an external activity starts an ACTION_VIEW intent carrying the URI both as data and as a
 * MinecraftTheGameArgs extra. armorUrl is shared by the tab check and by the preview and detail
 * directions.
 */
package com.valnenix.gun_mod

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.valnenix.gun_mod.views.detail.DetailFragment
import com.valnenix.gun_mod.views.detail.DetailFragmentDirections
import com.valnenix.gun_mod.views.guide.GuideFragment
import com.valnenix.gun_mod.views.home.HomeFragment
import com.valnenix.gun_mod.views.home.NavigationListFragment
import com.valnenix.gun_mod.views.home.NavigationListFragmentDirections
import com.valnenix.gun_mod.views.preview.PreviewFragmentDirections
import com.valnenix.utils.safeNavigateFromNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val armorUrl = "https://content.example/mods/mod/b1ebd169-b4ca-4e15-911d-8ed85de5dc9f/"

    @Test
    fun splashShowsUntilTheStartFlowPresentsTheContent() {
        // The controller is advanced by hand further down; at this point the nav host view must
        // not exist yet, while the binding's root is already attached to a parent.
        val controller = AppRunner.start(created = true)
        val activity = controller.get()
        assertNull(activity.findViewById<View>(R.id.nav_host_fragment))
        assertNotNull(activity.binding.root.parent)
        // Completes the lifecycle; only after this can the start flow put the navigation host in
        // place of the splash, which the next line polls for.
        controller.start().postCreate(null).resume().visible()
        AppRunner.waitUntil { activity.findViewById<View>(R.id.nav_host_fragment) != null }
        assertNotNull(activity.supportActionBar)
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
        assertEquals(R.id.homeFragment, AppRunner.navHost(activity).navController.currentDestination?.id)
    }

    @Test
    fun homeTabsAreTitledAndGetTheirFragmentsWithUrls() {
        val activity = AppRunner.start().get()
        AppRunner.waitUntil { AppRunner.shown<HomeFragment>(activity)?.view != null }
        val home = AppRunner.shown<HomeFragment>(activity)!!
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Two tabs share the title Armor, and the list is compared by position, so tab order
        // matters.
        assertEquals(listOf("Guns", "Armor", "Armor"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = home.requireView().findViewById<ViewPager2>(R.id.pager)
        (1..2).forEach { pager.currentItem = it; AppRunner.waitUntil { home.childFragmentManager.fragments.size > it } }
        // associate keys by class, so the three pages need distinct fragment classes or later
        // entries would overwrite earlier ones.
        val urls = home.childFragmentManager.fragments.associate { it.javaClass to it.requireArguments().getString("url") }
        assertEquals(
            mapOf(
                NavigationListFragment::class.java to "https://content.example/mods/list/fdeffdc8-1d8f-4fbb-9970-51c629d276c8/",
                DetailFragment::class.java to armorUrl,
                GuideFragment::class.java to "https://yandex.ru/"
            ), urls
        )
    }

    @Test
    fun directionsMatchTheGraphAndSafeNavigationNeedsTheCurrentDestination() {
        val activity = AppRunner.start().get()
        val nav = AppRunner.navHost(activity).navController
        AppRunner.openTab(activity, 1)
        AppRunner.waitUntil { AppRunner.shown<DetailFragment>(activity) != null }
        // The Armor tab's detail screen is not the current destination: nothing happens.
        AppRunner.shown<DetailFragment>(activity)!!.safeNavigateFromNavController(
            DetailFragmentDirections.actionDetailFragmentToGuideFragment("https://content.example/guides/rifle.html"))
        // The Armor page's detail fragment is hosted inside homeFragment, so homeFragment remains
        // the controller's destination.
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)

        // Two steps, home to preview and then preview to detail, each using an action that leaves
        // the destination current at that moment.
        nav.navigate(NavigationListFragmentDirections.actionHomeFragmentToPreviewFragment(armorUrl, "Knight Armor"))
        nav.navigate(PreviewFragmentDirections.actionPreviewFragmentToDetailFragment(armorUrl, "Knight Armor"))
        // Waits for both the destination change and the new fragment, since the next
        // safeNavigateFromNavController call is made on that fragment.
        AppRunner.waitUntil { nav.currentDestination?.id == R.id.detailFragment && AppRunner.shown<DetailFragment>(activity) != null }
        assertEquals(armorUrl, nav.currentBackStackEntry!!.arguments!!.getString("url"))
        assertEquals("Knight Armor", nav.currentBackStackEntry!!.arguments!!.getString("title"))
        val world = "content://com.valnenix.gun_mod.fileprovider/external_files/gunmod/knight_armor.mcworld"
        AppRunner.shown<DetailFragment>(activity)!!.safeNavigateFromNavController(
            DetailFragmentDirections.actionDetailFragmentToMinecraftTheGame(world))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // dataString is decoded before comparing, so any percent-encoding of the content URI does
        // not affect the check.
        assertEquals(world, Uri.decode(started.dataString))
        assertEquals(world, MinecraftTheGameArgs.fromBundle(started.extras!!).data)
    }
}
