/*
 * Holds the list content through ContentViewModel and keeps the native ads shown inside the list.
 * preloadAds suspends until adLoadingFlow completes, so adLoadingFlow must be assigned before
 * preloadAds runs, or reading the lateinit property throws.
 */
package com.valnenix.gun_mod.basicui.list

import android.util.Log

import com.valnenix.ads.formats.InContentNativeAd
import com.valnenix.data.list.Item
import com.valnenix.data.list.ListProvider
import com.valnenix.gun_mod.basicui.ContentViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class ListViewModel : ContentViewModel<List<Item>, ListProvider>() {
    lateinit var adLoadingFlow: Flow<Unit>
    val inListAds: MutableList<InContentNativeAd> = mutableListOf<InContentNativeAd>()

    override suspend fun preloadAds() {
        adLoadingFlow.collect()
        Log.d(TAG, "Ad loading flow collected.")
    }
}
