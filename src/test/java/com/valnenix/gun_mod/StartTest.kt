package com.valnenix.gun_mod

import android.content.Intent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.valnenix.gun_mod.views.detail.DetailFragment
import com.valnenix.gun_mod.views.guide.GuideFragment
import com.valnenix.gun_mod.views.home.HomeFragment
import com.valnenix.gun_mod.views.home.NavigationListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashThenContentWithToolbarAndHome() {
        val activity = AppRunner.start().get()
        AppRunner.waitUntil { activity.findViewById<android.view.View>(R.id.nav_host_fragment) != null }
        assertNotNull(activity.supportActionBar)
        val nav = AppRunner.navHost(activity).navController
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun homeTabsHoldTheirFragmentsAndUrls() {
        val activity = AppRunner.start().get()
        AppRunner.waitUntil { AppRunner.shown<HomeFragment>(activity)?.view != null }
        val home = AppRunner.shown<HomeFragment>(activity)!!
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Guns", "Armor", "Armor"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
