/*
 * Shows a splash layout first. A lifecycle-bound coroutine then runs GDPRFlow and Admob
 * initialization in that order before swapping in the main layout, whose toolbar is wired to
 * navigation. presentContent guards the swap so it happens at most once and never after the
 * activity is finishing or destroyed.
 */
package com.valnenix.gun_mod

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.valnenix.ads.admob.Admob
import com.valnenix.gun_mod.databinding.ActivityMainBinding
import com.valnenix.gun_mod.databinding.SplashScreenBinding
import com.valnenix.ump.GDPRFlow
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    companion object {
        const val TAG = "MainActivity"
    }

    lateinit var binding: SplashScreenBinding

    lateinit var mainActivityBinding: ActivityMainBinding

    private var viewHasSet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ads load only after the consent flow and the Mobile Ads start have run.
        lifecycleScope.launch {
            GDPRFlow(this@MainActivity).runFlow()
            Admob.initialize(this@MainActivity)
            presentContent()
        }
    }

    fun presentContent() {
        // presentContent is public, so this flag turns any call after the first swap into a no-op.
        if (viewHasSet) return
        // The coroutine may resume after the user has left. Skipping here avoids inflating views
        // into a dead activity, and viewHasSet then stays false.
        if (isFinishing || isDestroyed) return else setActualContentView()
        viewHasSet = true
    }

    private fun setActualContentView() {
        mainActivityBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainActivityBinding.root)

        setSupportActionBar(mainActivityBinding.appBar)

        // The cast needs the main layout to hold a NavHostFragment with this id. It can only be
        // found after setContentView above has added it.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // The graph's start destination is the top level destination.
        val appBarConfiguration = AppBarConfiguration(
            navController.graph, fallbackOnNavigateUpListener = { false })
        // The fallback returns false, so pressing Up when navController cannot go further up
        // leaves the activity where it is.
        mainActivityBinding.appBar.setupWithNavController(navController, appBarConfiguration)
    }
}
