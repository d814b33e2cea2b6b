/*
 * Loads one native ad through the Mobile Ads AdLoader and shows it in a native template view with
 * a fade-in. load suspends until the loader delivers an ad or reports a failure, and a failure is
 * logged and leaves the ad null rather than propagating. isReadyToShowAds reports whether an ad is
 * held, so injectAdContent should follow a completed load for the template to receive one.
 */
package com.valnenix.ads.base

import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

open class BaseNativeAd(context: Context, adUnit: String): BaseAd(context, adUnit)  {

    /**
     * Fade-in length in milliseconds used by animateAdShow.
     */
    private val animAdShowDuration = 200L

    protected var ad: NativeAd? = null;

    override suspend fun load() {
        try {
            // The coroutine resumes with the ad from forNativeAd, or throws from the failure
            // callback.
            ad = suspendCoroutine { cont ->
                AdLoader.Builder(context, adUnit)
                    .forNativeAd { ad : NativeAd ->
                        cont.resume(ad)
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            // Resuming with the exception throws it at the suspension point, where
                            // the catch below handles it.
                            cont.resumeWithException(
                                AdLoadingException(
                                    adError.code,
                                    adError.message
                                )
                            )
                        }
                    }).withNativeAdOptions(
                        NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .build()
                    )
                    .build()
                    .loadAd(AdRequest.Builder().build()) //start network operation to load Ads.
            }
        } catch (ex : AdLoadingException) {
            //Ad failed to load
            ad = null;
            Log.d(TAG, "Ad load failed: ${ex.message}")
        }
    }

    fun injectAdContent(
        template : TemplateView,
        style: NativeTemplateStyle?  = null
    ) {
        val st = style ?: NativeTemplateStyle.Builder().build();
        template.setStyles(st)
        // If no ad has loaded, the template receives null.
        template.nativeAd = ad
        animateAdShow(template)
    }


    private fun animateAdShow(view : View) {
        // Starting fully transparent lets the 200 ms animation fade the template in from alpha 0
        // to 1.
        view.alpha = 0f
        view.animate()
            .setDuration(animAdShowDuration)
            .alpha(1f)
            .start()
    }

    override fun isReadyToShowAds(): Boolean {
        return ad != null;
    }

    /**
     * Showing happens through injectAdContent, so present does nothing here instead of throwing as
     * BaseAd does.
     */
    override fun present() {}

}
