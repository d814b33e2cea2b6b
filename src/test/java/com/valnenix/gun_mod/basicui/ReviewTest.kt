/*
 * Checks DetailFragment's review request against FakeReviewManager. With the fake's normal flow
 * requestReview returns; when requestReviewFlow yields a failed task, the same exception comes
 * back out of awaitMain. Opening the Armor page must also log a screen_view event for the detail
 * screen, and the fragment must already hold a review manager before the test replaces it.
 */
package com.valnenix.gun_mod.basicui

import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.valnenix.ads.awaitMain
import com.valnenix.gun_mod.AppRunner
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.views.detail.DetailFragment
import com.valnenix.gun_mod.views.home.HomeFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    @Test
    fun reviewReturnsOnSuccessAndThrowsOnFailure() {
        val activity = AppRunner.start().get()
        AppRunner.waitUntil { AppRunner.shown<HomeFragment>(activity)?.view != null }
        // Passing false switches the page at once, without waiting for a scroll animation.
        AppRunner.shown<HomeFragment>(activity)!!.requireView().findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
        AppRunner.waitUntil { AppRunner.shown<DetailFragment>(activity) != null }
        val detail = AppRunner.shown<DetailFragment>(activity)!!
        assertNotNull(detail.reviewManager) // set by prepareForReview
        assertTrue("screen_view {screen_class=DetailFragment, screen_name=Mod details}" in AppRunner.events())

        detail.reviewManager = FakeReviewManager(activity)
        awaitMain { detail.requestReview() }

        val failure = IllegalStateException("no review")
        detail.reviewManager = object : FakeReviewManager(activity) {
            override fun requestReviewFlow() = Tasks.forException<ReviewInfo>(failure)
        }
        // assertSame shows that the thrown exception is the very one from the task, not a wrapper
        // around it.
        assertSame(failure, assertThrows(IllegalStateException::class.java) { awaitMain { detail.requestReview() } })
    }
}
