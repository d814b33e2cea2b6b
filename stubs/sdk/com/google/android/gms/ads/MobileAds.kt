// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: no ad server;
// initialization completes at once and loads fill only for the ad units a test names.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete()
}

object MobileAds {
    /** Test switch: the ad unit ids whose loads fill. None by default. */
    @JvmStatic
    var filledAdUnits: Set<String> = emptySet()

    /** Calls the listener once, posted to the main thread. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete() }
    }

    /** Posts [loaded] when [adUnit] fills, else a "No fill" error to [failed]. */
    internal fun fill(adUnit: String, loaded: () -> Unit, failed: (LoadAdError) -> Unit) {
        val filled = adUnit in filledAdUnits
        Handler(Looper.getMainLooper()).post { if (filled) loaded() else failed(LoadAdError(3, "No fill")) }
    }
}
