package com.valnenix.gun_mod

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.navigation.fragment.NavHostFragment
import com.squareup.picasso.PicassoProvider
import com.valnenix.gun_mod.views.home.HomeFragment
import contentserver.ContentServer
import okhttp3.mockwebserver.MockResponse
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowLog

/** Starts the app as its launcher would, with the content server stand-in, and waits on it. */
object AppRunner {
    fun start(created: Boolean = false, answers: Map<String, MockResponse> = emptyMap()): ActivityController<MainActivity> {
        ContentServer.start()
        ContentServer.reset()
        ContentServer.overrides.putAll(answers)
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

    /** Swipes home to its tab [index], as a user would. */
    fun openTab(activity: MainActivity, index: Int) {
        waitUntil { shown<HomeFragment>(activity)?.view != null }
        shown<HomeFragment>(activity)!!.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = index
    }

    /** The request that DownloadManager (Robolectric's) holds for [id]. */
    fun downloadRequest(id: Long): ShadowDownloadManager.ShadowRequest = Shadow.extract(
        Shadow.extract<ShadowDownloadManager>(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
            .getRequest(id))

    /** Plays the system's part: marks the download's [status] and sends the completion broadcast. */
    fun finishDownload(id: Long, status: Int) {
        downloadRequest(id).status = status
        RuntimeEnvironment.getApplication().sendBroadcast(
            Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    }

    /** The analytics events written by the Firebase stand-in. */
    fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
}
