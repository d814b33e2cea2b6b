/*
 * Holds preview state: two observable slots for in-content native ads, and an ad loading flow that
 * preloadAds collects to completion.
 */
package com.valnenix.gun_mod.views.preview

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.valnenix.ads.formats.InContentNativeAd
import com.valnenix.data.detail.DetailContent
import com.valnenix.data.detail.DetailProvider
import com.valnenix.gun_mod.basicui.ContentViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * A [ContentViewModel] for previewing detail items.
 */
class PreviewViewModel : ContentViewModel<DetailContent, DetailProvider>() {

    var inContentAds: MutableLiveData<InContentNativeAd?> = MutableLiveData()

    var inContentAds2: MutableLiveData<InContentNativeAd?> = MutableLiveData()

    /**
     * Must be assigned before preloadAds runs, or the lateinit access throws.
     */
    lateinit var adLoadingFlow: Flow<Unit>

    /**
     * Waits until the ad loading flow has been fully collected.
     */
    override suspend fun preloadAds() {

        // Suspends until the flow completes and discards every emitted value.
        adLoadingFlow.collect()
        Log.d(
            TAG,
            "Ad loading flow collected."
        )
    }

}
