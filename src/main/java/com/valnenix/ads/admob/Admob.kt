package com.valnenix.ads.admob

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class Admob {
    companion object {
        // Initializes the Mobile Ads SDK and suspends until initialization completes.
        suspend fun initialize(activity: Activity) =
            suspendCoroutine<Unit> { cont ->
                MobileAds.initialize(activity) {
                    // Resumes from the SDK's completion callback; resuming this continuation a
                    // second time would throw IllegalStateException.
                    cont.resume(Unit)
                }
            }

    }
}
