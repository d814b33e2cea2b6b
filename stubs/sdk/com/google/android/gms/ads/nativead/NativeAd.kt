// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: no ad server;
// a native ad carries no content, and its options carry no settings.
package com.google.android.gms.ads.nativead

class NativeAd {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions {
    class Builder {
        fun build(): NativeAdOptions = NativeAdOptions()
    }
}
