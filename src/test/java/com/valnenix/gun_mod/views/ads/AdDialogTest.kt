/*
 * Tests NativeAdDialogFragment, which loads a native ad for one unit, falls back to a second unit,
 * and calls its next callback when it closes. Which units fill is set through
 * MobileAds.filledAdUnits before each show, and the @After hook resets the set so fill does not
 * leak between tests. nextRuns counts calls of the next callback. The tests cover no fill, a
 * native fill whose next button acts only after three seconds, dismissal after the host saved its
 * state, and the example activity's button ending in a toast.
 */
package com.valnenix.gun_mod.views.ads

import android.os.Bundle
import android.os.Looper.getMainLooper
import android.widget.Button
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.MobileAds
import com.valnenix.gun_mod.ExampleActivity
import com.valnenix.gun_mod.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdDialogTest {
    private val native = "ca-app-pub-0000000000000000/0000000000"
    private val backfill = "ca-app-pub-0000000000000000/1111111111"
    /**
     * Each test gets a fresh activity, because JUnit creates a new instance of the class for every
     * test method.
     */
    private val controller = Robolectric.buildActivity(ExampleActivity::class.java).setup()
    private val activity = controller.get()
    private var nextRuns = 0

    @After fun noFill() { MobileAds.filledAdUnits = emptySet() }

    private fun showDialog(vararg filled: String) =
        NativeAdDialogFragment(activity, native, backfill) { nextRuns++ }.also {
            // Must be set before show: fill reads the set when the load is requested and posts the
            // result, which the idle below then delivers.
            MobileAds.filledAdUnits = filled.toSet()
            it.show(activity.supportFragmentManager, "")
            shadowOf(getMainLooper()).idle()
        }

    @Test
    fun withoutFillClosesAtOnceAndBackfillRunsNextOnDismissal() {
        // With nothing filled, the dialog removes itself at once and still runs next once.
        assertFalse(showDialog().isAdded)
        assertEquals(1, nextRuns)

        ShadowLog.clear()
        // Only the backfill unit fills; the dialog still closes at once, and next runs one more
        // time when it is dismissed.
        assertFalse(showDialog(backfill).isAdded)
        assertEquals(2, nextRuns)
        assertEquals(listOf<Any>(), ShadowLog.getLogsForTag("InterstitialAd")) // it loaded
    }

    @Test
    fun nativeAdShownAndNextWorksAfterThreeSeconds() {
        val dialog = showDialog(native)
        val next = dialog.requireView().findViewById<Button>(R.id.next_btn)
        assertNotNull(dialog.requireView().findViewById<TemplateView>(R.id.ad_view).nativeAd)
        // At two seconds the button must not act yet: the dialog stays and next is not run. One
        // more second then passes the three-second mark.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        next.performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(dialog.isAdded)
        assertEquals(0, nextRuns)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        next.performClick()
        shadowOf(getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertEquals(1, nextRuns)
    }

    @Test
    fun dismissAfterHostSavedItsStateStillCloses() {
        val dialog = showDialog(native)
        // Drives the host past onSaveInstanceState, after which fragment transactions committed
        // with commit() are no longer allowed.
        controller.pause().stop().saveInstanceState(Bundle())
        dialog.safeDismiss() // as an interstitial's dismissal does, once the host stopped under it
        shadowOf(getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun exampleButtonShowsAdDialogThenToast() {
        activity.findViewById<Button>(R.id.button).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("Okay you passed!", ShadowToast.getTextOfLatestToast())
    }
}
