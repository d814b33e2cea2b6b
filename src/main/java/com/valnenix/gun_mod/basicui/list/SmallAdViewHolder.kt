/*
 * Shows one native ad row in the list. bindContent picks an ad from the shared adsList using the
 * row's adIndex, and bindView attaches that ad to the row's adView and presents it. A negative
 * adIndex leaves the row without an ad.
 */
package com.valnenix.gun_mod.basicui.list

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.valnenix.ads.formats.InContentNativeAd
import com.valnenix.gun_mod.databinding.ListItemSmallAdBinding

class SmallAdViewHolder(
    val view: ListItemSmallAdBinding,
    private val adsList: List<InContentNativeAd>
) : RecyclerView.ViewHolder(view.root),
    IViewBinder {
    private var ad: InContentNativeAd? = null

    override fun bindView(fragment: ListFragment) {
        ad?.view = view.adView
        ad?.present()
    }

    override fun bindContent(content: Any?) {
        val adIndex = (content as ListItemSelect).adIndex
        // Clearing this first means a recycled holder never keeps the previous row's ad.
        ad = null
        if (adIndex > -1) {
            try {
                // An index past the end of adsList is logged instead of thrown, so the row shows
                // no ad.
                ad = adsList[adIndex]
            } catch (e: IndexOutOfBoundsException) {
                Log.d(TAG, "IndexOutOfBoundsException in bindContent call: $e")
            }
        }
    }
    companion object {
        const val TAG = "AdViewHolder"
    }
}
