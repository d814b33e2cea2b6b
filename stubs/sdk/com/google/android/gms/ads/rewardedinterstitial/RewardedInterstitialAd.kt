// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: no ad server;
// a load fails with LoadAdError(3, "No fill") unless its unit is in MobileAds.filledAdUnits, and
// show() posts the reward RewardItem("coins", 10), then the dismissal, to the main thread.
package com.google.android.gms.ads.rewardedinterstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardedInterstitialAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onUserEarnedReward(RewardItem("coins", 10))
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        @JvmStatic
        fun load(
            context: Context,
            adUnit: String,
            request: AdRequest,
            callback: RewardedInterstitialAdLoadCallback
        ) {
            MobileAds.fill(adUnit, { callback.onAdLoaded(RewardedInterstitialAd()) }, callback::onAdFailedToLoad)
        }
    }
}

abstract class RewardedInterstitialAdLoadCallback {
    open fun onAdLoaded(ad: RewardedInterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
