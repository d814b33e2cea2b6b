/*
 * Turns each of four pack URLs in loaded detail content into a Download held in its own LiveData,
 * or null when that URL is absent. configureDownloadsRepo must run first to supply the repository
 * and the application context that onContentLoaded needs, and detach clears that context so later
 * loads post nothing. One of the four fields is chosen with setLockedDownload before
 * startDownload, which starts that download, watches its status into the same field and logs an
 * analytics event.
 */
package com.valnenix.gun_mod.views.detail

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.valnenix.ads.formats.InContentNativeAd
import com.valnenix.data.detail.DetailContent
import com.valnenix.data.detail.DetailProvider
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.basicui.ContentViewModel
import com.valnenix.gun_mod.examples.download.Download
import com.valnenix.gun_mod.examples.download.DownloadsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class DetailViewModel : ContentViewModel<DetailContent, DetailProvider>() {
    /**
     * Holds the application context only, set by configureDownloadsRepo; while it is null,
     * onContentLoaded returns without posting anything.
     */
    private var context: Context? = null
    private lateinit var downloadsRepo: DownloadsRepository

    val bpDownload: MutableLiveData<Download?> = MutableLiveData(null)
    val rpDownload: MutableLiveData<Download?> = MutableLiveData(null)
    val mcpackDownload: MutableLiveData<Download?> = MutableLiveData(null)
    val mcworldDownload: MutableLiveData<Download?> = MutableLiveData(null)


    val SUBPATH = "gunmod"
    lateinit var adLoadingFlow: Flow<Unit>

    /**
     * Points at one of the four download fields; startDownload reads and writes through it, so it
     * must be set before that call.
     */
    private lateinit var lockedDownloadField: MutableLiveData<Download?>

    var inContentAds: MutableLiveData<InContentNativeAd?> = MutableLiveData()

    override suspend fun preloadAds() {
        // Suspends until the flow completes, discarding every emitted value; adLoadingFlow must be
        // assigned first, or reading it throws.
        adLoadingFlow.collect()
        Log.d(TAG,"Ad loading flow collected.")
    }
    override fun onContentLoaded(loaded: DetailContent) {
        val ctx = context ?: return

        // Example: a behaviorPackUrl ending in /files/guns.mcaddon gives the file name
        // guns.mcaddon, stored under SUBPATH; a URL with no path segment makes the !! throw.
        if (loaded.behaviorPackUrl != null) {
            bpDownload.postValue(
                Download(
                    ctx,
                    Uri.parse(loaded.behaviorPackUrl),
                    ctx.resources.getString(R.string.download_title_behaviour_pack, loaded.title),
                    ctx.resources.getString(R.string.download_description_behaviour_pack),
                    SUBPATH,
                    Uri.parse(loaded.behaviorPackUrl).lastPathSegment!!
                )
            )
        } else {
            // Posting null replaces any Download left from earlier content; postValue lets this
            // run off the main thread.
            bpDownload.postValue(null)
        }
        if (loaded.resourcePackUrl != null) {
            rpDownload.postValue(
                Download(
                    ctx,
                    Uri.parse(loaded.resourcePackUrl),
                    ctx.resources.getString(R.string.download_title_resource_pack, loaded.title),
                    ctx.resources.getString(R.string.download_description_resource_pack),
                    SUBPATH,
                    Uri.parse(loaded.resourcePackUrl).lastPathSegment!!
                )
            )
        } else {
            rpDownload.postValue(null)
        }
        if (loaded.mcPackUrl != null) {
            mcpackDownload.postValue(
                Download(
                    ctx,
                    Uri.parse(loaded.mcPackUrl),
                    ctx.resources.getString(R.string.download_title_mcpack, loaded.title),
                    ctx.resources.getString(R.string.download_description_mcpack),
                    SUBPATH,
                    Uri.parse(loaded.mcPackUrl).lastPathSegment!!
                )
            )
        } else {
            mcpackDownload.postValue(null)
        }
        if (loaded.mcWorldUrl != null) {
            mcworldDownload.postValue(
                Download(
                    ctx,
                    Uri.parse(loaded.mcWorldUrl),
                    ctx.resources.getString(R.string.download_title_mcworld, loaded.title),
                    ctx.resources.getString(R.string.download_description_mcworld),
                    SUBPATH,
                    Uri.parse(loaded.mcWorldUrl).lastPathSegment!!
                )
            )
        } else {
            mcworldDownload.postValue(null)
        }
    }

    suspend fun startDownload(ctx: Context) {
        // Throws if configureDownloadsRepo or setLockedDownload has not run, and the !! requires
        // the locked field to hold a Download at this point.
        downloadsRepo.startDownload(ctx, lockedDownloadField.value!!)
        // Polls the download status into the locked field every 100 ms until it finishes
        Download.watchStatus(ctx, lockedDownloadField.value!!, lockedDownloadField, 100)
        // The field is read again after watching, so the logged file name comes from whatever
        // Download the watch left in it.
        analytics().logEvent(FirebaseAnalytics.Event.LEVEL_START) {
            param(FirebaseAnalytics.Param.LEVEL_NAME, lockedDownloadField.value!!.filename)
        }
    }


    fun configureDownloadsRepo(context: Context) {
        downloadsRepo = DownloadsRepository(context.applicationContext)

        // Keeps the application context rather than the given one, so the view model does not hold
        // on to the caller's own context.
        this.context = context.applicationContext
    }

    fun detach() {
        context = null
    }

    fun setLockedDownload(field: MutableLiveData<Download?>) {
        lockedDownloadField = field
    }
}
