/*
 * Wraps a Google Mobile Ads interstitial behind BaseAd. load suspends its caller until the SDK's
 * load callback fires. On success it keeps the ad in a private field; on a load error it clears
 * that field and logs at debug level. isReadyToShowAds reports whether the field holds an ad.
 * present attaches impressionCallback and shows that ad on the constructor's activity, so a load
 * has to complete before present can show anything.
 */
package com.valnenix.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.valnenix.ads.base.AdLoadingException
import com.valnenix.ads.base.BaseAd
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import com.google.android.gms.ads.interstitial.InterstitialAd as GmsInterstitialAd

open class InterstitialAd(val activity: Activity,
                          adUnit: String) :
        BaseAd(activity, adUnit) {

    companion object {
        const val TAG = "InterstitialAd"
    }

    /**
     * Attached to the ad right before it is shown. Subclasses override it to react to dismissal
     * or a failure to show.
     */
    open var impressionCallback: FullScreenContentCallback = object : FullScreenContentCallback() {}

    private var ad: GmsInterstitialAd? = null

    override suspend fun load() {
        try {
            // Suspends until the SDK reports success or failure; each callback resumes once.
            val ad = suspendCoroutine<GmsInterstitialAd> { handler ->
                val adRequest = AdRequest.Builder().build()
                GmsInterstitialAd.load(activity, adUnit, adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(ad: GmsInterstitialAd) {
                                handler.resume(ad)
                            }

                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                handler.resumeWithException(
                                        AdLoadingException(adError.code, adError.message))
                            }
                        })
            }
            // The local ad shadows the field, hence this.ad.
            this.ad = ad
        } catch (exception: AdLoadingException) {
            // No local is in scope here, so this clears the field: after a failed reload
            // isReadyToShowAds turns false even if an earlier load had succeeded.
            ad = null
            Log.d(TAG, "Ad load failed: ${exception.message}")
        }
    }

    override fun isReadyToShowAds(): Boolean {
        return ad != null
    }

    override fun present() {
        // Both calls are skipped when no ad is loaded. The ad is kept after showing, and only a
        // failed load clears it.
        ad?.fullScreenContentCallback = impressionCallback
        ad?.show(activity)
    }
}
