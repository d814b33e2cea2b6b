/*
 * Holds one Download in LiveData for the screen. load must run first: it stores the Application,
 * creates the repository and posts a Download built from a fixed URL. startDownload hands that
 * Download to the repository, then watches its status and writes updates back into the same
 * LiveData.
 */
package com.valnenix.gun_mod.examples.download

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DownloadExampleViewModel : ViewModel() {

    lateinit var application: Application
    lateinit var downloadRepo: DownloadsRepository


    /**
     * Starts as null, so observers see no download until load's posted value arrives.
     */
    private val _download = MutableLiveData<Download>(null)
    val download: LiveData<Download>
        get() = _download

    fun load(application: Application) {
        this.application = application
        downloadRepo = DownloadsRepository(this.application)

        val url = Uri.parse("https://mods-host.example/media/mods/ActualGuns_3D_2.mcaddon")

        // postValue delivers asynchronously on the main thread, so download.value can still be
        // null right after load returns.
        _download.postValue(
            Download(
                application.applicationContext,
                url,
                "Sample download",
                "This is an example download.",
                "mods",
                url.lastPathSegment!!
            )
        )
    }

    /**
     * Both non-null assertions need load's posted value to have arrived; Download.watchStatus
     * receives _download as the target for status updates, with 100L as its final argument.
     */
    suspend fun startDownload(ctx: Context) {
        downloadRepo.startDownload(application.applicationContext, download.value!!)
        Download.watchStatus(ctx, download.value!!, _download, 100L)
    }

    fun clear(ctx: Context) {
        downloadRepo.clear(ctx)
    }
}
