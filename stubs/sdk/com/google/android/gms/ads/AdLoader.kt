// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: no ad server;
// a native ad load fails with LoadAdError(3, "No fill") unless its unit is in
// MobileAds.filledAdUnits, then it delivers a new NativeAd. Results are posted to the main thread.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdRequest {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

open class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

class AdLoader internal constructor(
    private val adUnit: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    fun loadAd(request: AdRequest) {
        MobileAds.fill(adUnit, { onLoaded?.onNativeAdLoaded(NativeAd()) }, { adListener?.onAdFailedToLoad(it) })
    }

    class Builder(context: Context, private val adUnit: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder {
            onLoaded = listener
            return this
        }

        fun withAdListener(listener: AdListener): Builder {
            adListener = listener
            return this
        }

        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun build(): AdLoader = AdLoader(adUnit, onLoaded, adListener)
    }
}
