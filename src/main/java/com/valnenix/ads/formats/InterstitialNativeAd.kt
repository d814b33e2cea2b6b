/*
 * Shows a loaded native ad in a modal dialog over the activity. It inflates the layout, fills that
 * layout's template view with the ad, and shows the dialog. present calls presentAndThen with no
 * listener.
 */
package com.valnenix.ads.formats

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.ads.nativetemplates.TemplateView
import com.valnenix.ads.R
import com.valnenix.ads.base.BaseNativeAd

open class InterstitialNativeAd(private val activity: Activity, adUnit: String) :
        BaseNativeAd(activity, adUnit) {

    /**
     * Subclasses may override this, but the layout must hold a TemplateView with the native_ad id,
     * since presentAndThen casts that view.
     */
    open var layout = R.layout.interstitial_dialog_ad

    override fun present() {
        presentAndThen()
    }

    protected fun inflateView(layout: Int): View? {
        return (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(layout, null)
    }

    open fun presentAndThen(
            dismissedListener: (() -> Unit)? = null
    ) {
        // With no loaded ad, no dialog is built and the dismissal listener never runs.
        if (this.ad == null) return

        val view = inflateView(layout)!!
        val adDialog = AlertDialog.Builder(activity).create()

        val nativeAdView = view.findViewById<View>(R.id.native_ad) as TemplateView
        injectAdContent(nativeAdView)

        adDialog.setView(view)
        // The listener runs on every dismissal of the dialog, whatever its cause.
        adDialog.setOnDismissListener {
            dismissedListener?.invoke()
        }
        adDialog.show()
    }
}
