/*
 * Loads and shows a full-screen rewarded interstitial by turning the SDK's callback-based load and
 * show calls into suspending calls. load must succeed before presentFlow, or presentFlow returns
 * null at once. A load failure is logged and leaves no ad, so it is not thrown to the caller.
 * presentFlow resumes with an AdFlowResult wrapping a Reward when the user earns one first, or
 * with null when the ad is dismissed first. It throws AdLoadingException if the ad fails to show.
 */
package com.valnenix.ads.formats

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.valnenix.ads.base.AdFlowResult
import com.valnenix.ads.base.AdLoadingException
import com.valnenix.ads.base.BaseAd
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd as GmsRewardedInterstitialAd

class RewardedInterstitialAd(val activity: Activity,
                             adUnit: String) :
        BaseAd(activity, adUnit) {

    companion object {
        const val TAG = "RewardedInterstitialAd"
    }

    /**
     * Holds the SDK reward item's type and amount and is carried as AdFlowResult.result.
     */
    class Reward(val type: String,
                 val amount: Int)

    /**
     * A successful load sets this and a failed load clears it, and presentFlow checks it first.
     */
    private var ad: GmsRewardedInterstitialAd? = null

    override suspend fun load() {
        try {
            // Suspends until one of the load callbacks resumes. On failure the resume carries an
            // AdLoadingException, which the catch below absorbs.
            val ad = suspendCoroutine<GmsRewardedInterstitialAd> { handler ->
                val adRequest = AdRequest.Builder().build()
                GmsRewardedInterstitialAd.load(activity, adUnit, adRequest,
                        object : RewardedInterstitialAdLoadCallback() {
                            override fun onAdLoaded(ad: GmsRewardedInterstitialAd) {
                                handler.resume(ad)
                                Log.e(TAG, "onAdLoaded")
                            }

                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                Log.e(TAG, "onAdFailedToLoad")
                                handler.resumeWithException(
                                        AdLoadingException(adError.code, adError.message))
                            }
                        })
            }
            this.ad = ad
        } catch (exception: AdLoadingException) {
            // A failed reload drops any ad loaded earlier, so presentFlow then returns null.
            ad = null
            Log.d(TAG, "Ad load failed: ${exception.message}")
        }

    }

    override suspend fun presentFlow(): AdFlowResult? {
        if (this.ad == null) return null

        return suspendCoroutine { handler ->
            // The reward and the dismissal both arrive; only the first one resumes
            var resumed = false
            ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.i(TAG, "onAdFailedToShowFullScreenContent")
                    // Resuming a continuation twice throws, so each callback checks and sets the
                    // shared flag before resuming.
                    if (resumed) return
                    resumed = true
                    val error = AdLoadingException(adError.code, adError.message)
                    handler.resumeWithException(error)
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.i(TAG, "onAdDismissedFullScreenContent")
                    if (resumed) return
                    resumed = true
                    // Dismissal before any reward ends the flow with null, and a dismissal after a
                    // reward is ignored.
                    handler.resume(null)
                }
            }

            ad?.show(activity, object : OnUserEarnedRewardListener {
                override fun onUserEarnedReward(rewardItem: RewardItem) {
                    val reward = Reward(rewardItem.type, rewardItem.amount)
                    val result = AdFlowResult(result = reward)
                    // The result is built before the check, but a reward that arrives after
                    // dismissal or failure is dropped.
                    if (resumed) return
                    resumed = true
                    handler.resume(result)
                }
            })
        }
    }
}
