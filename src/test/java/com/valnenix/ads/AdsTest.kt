/*
 * Robolectric tests for the ad wrappers, where MobileAds.filledAdUnits decides whether a unit gets
 * an ad. awaitMain starts a suspend block on the calling thread and idles the main looper until it
 * finishes, so SDK callbacks posted there can resume it. Both tests first run with no fill, then
 * fill the shared unit.
 */
package com.valnenix.ads

import android.app.AlertDialog
import android.os.Looper.getMainLooper
import android.view.View
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.valnenix.ads.admob.Admob
import com.valnenix.ads.formats.InContentNativeAd
import com.valnenix.ads.formats.InterstitialNativeAd
import com.valnenix.ads.formats.RewardedInterstitialAd
import com.valnenix.gun_mod.AppRunner
import com.valnenix.gun_mod.ExampleActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** Runs [block] on the main thread, idling the main looper until it returns or throws. */
internal fun <T> awaitMain(block: suspend () -> T): T {
    // Stays null until the continuation receives the block's success or failure.
    var result: Result<T>? = null
    // With EmptyCoroutineContext no dispatcher is involved: the block runs right here until its
    // first suspension, and later resumes run on the thread that calls them.
    block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
    AppRunner.waitUntil { result != null }
    return result!!.getOrThrow()
}

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val unit = "unit"
    private val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()

    /**
     * Clears fill after each test so a unit filled in one test doesn't make ads load in the next.
     */
    @After fun noFill() { MobileAds.filledAdUnits = emptySet() }

    @Test
    fun nativeAdsHideWithoutFillAndShowWhenLoaded() {
        awaitMain { Admob.initialize(activity) }
        val view = TemplateView(activity)
        val interstitial = InterstitialNativeAd(activity, unit)
        var dismissed = 0
        awaitMain { InContentNativeAd(activity, unit, view).apply { load() }.present() }
        awaitMain { interstitial.load() }
        interstitial.presentAndThen { dismissed++ }
        // Without fill the in-content view is hidden, and the interstitial native ad shows no
        // dialog and doesn't call its dismissal block.
        assertEquals(View.GONE, view.visibility)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        MobileAds.filledAdUnits = setOf(unit)
        awaitMain { InContentNativeAd(activity, unit, view).apply { load() }.present() }
        awaitMain { interstitial.load() }
        interstitial.presentAndThen { dismissed++ }
        assertNotNull(view.nativeAd)
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<TemplateView>(R.id.native_ad).nativeAd)
        assertEquals(0, dismissed)
        // The dismissal block runs only once the dialog's dismissal is processed on the main
        // looper, taking dismissed from 0 to 1.
        dialog.dismiss()
        shadowOf(getMainLooper()).idle()
        assertEquals(1, dismissed)
    }

    @Test
    fun fullScreenAdsGiveRewardAndDismissal() {
        val rewarded = RewardedInterstitialAd(activity, unit)
        awaitMain { rewarded.load() }
        // An unfilled load leaves nothing to present, so presentFlow yields null.
        assertNull(awaitMain { rewarded.presentFlow() })

        MobileAds.filledAdUnits = setOf(unit)
        awaitMain { rewarded.load() }
        val reward = awaitMain { rewarded.presentFlow() }!!.result as RewardedInterstitialAd.Reward
        assertEquals("coins" to 10, reward.type to reward.amount)

        var dismissed = false
        val interstitial = InterstitialAd(activity, unit)
        interstitial.impressionCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() { dismissed = true }
        }
        awaitMain { interstitial.load() }
        interstitial.present()
        // present returns before dismissal, so the looper is idled until the callback set above
        // fires.
        AppRunner.waitUntil { dismissed }
    }
}
