/*
 * Row holder for a large native ad. bindContent picks an ad from the shared list by the item's
 * adIndex. bindView then attaches that ad to the row's ad view and presents it, or does nothing if
 * no ad was picked.
 */
package com.valnenix.gun_mod.basicui.list

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.valnenix.ads.formats.InContentNativeAd
import com.valnenix.gun_mod.databinding.ListItemLargeAdBinding

class LargeAdViewHolder(val view: ListItemLargeAdBinding, private val adsList: List<InContentNativeAd>) : RecyclerView.ViewHolder(view.root), IViewBinder {

    private var ad: InContentNativeAd? = null

    companion object {
        const val TAG = "AdViewHolder"
    }

    override fun bindView(fragment: ListFragment) {
        ad?.view = view.adView
        ad?.present()
    }

    override fun bindContent(content: Any?) {
        // Reset first so a recycled holder never presents the previous row's ad. An adIndex of -1
        // or below means the row has no ad.
        this.ad = null
        if ((content as ListItemSelect).adIndex > -1) {
            try {
                // If the index is out of range, it is only logged and the row has no ad.
                this.ad = adsList[content.adIndex]
            } catch (e: IndexOutOfBoundsException) {
                Log.d(TAG, "IndexOutOfBoundsException in bindContent call: $e")
            }
        }
    }

}
