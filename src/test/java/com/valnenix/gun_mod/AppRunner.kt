package com.valnenix.gun_mod

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.squareup.picasso.PicassoProvider
import contentserver.ContentServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/** Starts the app as its launcher would, with the content server stand-in, and waits on it. */
object AppRunner {
    fun start(created: Boolean = false): ActivityController<MainActivity> {
        ContentServer.start()
        ContentServer.reset()
        ShadowLog.clear()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        return if (created) controller else controller.start().postCreate(null).resume().visible()
    }

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The fragment on screen: the nav destination, or a home tab's fragment of the given type. */
    inline fun <reified F : Fragment> shown(activity: MainActivity): F? =
        navHost(activity).childFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<F>().firstOrNull { it.isResumed }

    /** The analytics events written by the Firebase stand-in. */
    fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
}
