/*
 * Shows a loaded native ad inside a caller-supplied template view, or hides that view when no ad
 * has been loaded.
 */
package com.valnenix.ads.formats

import android.content.Context
import android.view.View
import com.google.android.ads.nativetemplates.TemplateView
import com.valnenix.ads.base.BaseNativeAd

class InContentNativeAd(context: Context,
                        adUnit: String,
                        var view: TemplateView? = null) :
        BaseNativeAd(context, adUnit) {

    override fun present() {
        // Ad is not available, should hide the view
        if (this.ad == null) {
            view?.visibility = View.GONE
            return
        }

        // Reaching here needs a non-null view, because with an ad but no view the !! throws.
        injectAdContent(view!!)
    }

    override fun isReadyToShowAds(): Boolean {
        return ad != null
    }
}
