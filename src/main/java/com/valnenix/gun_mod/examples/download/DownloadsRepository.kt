package com.valnenix.gun_mod.examples.download

import android.app.DownloadManager
import android.app.DownloadManager.Request
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

/**
 * [DownloadsRepository] is responsible for managing downloads and receiving any updates about their progress.
 * Errors in the download workflow are only logged.
 */
class DownloadsRepository(application: Context) {
    /**
     * The system download service that every request in this class is queued on and queried from.
     */
    private val downloadManager =
        application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    private fun buildDownloadManagerRequest(
        download: Download,
        notificationVisibility: Int = Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
    ): Request {
        // Each request carries the stored title, description, MIME type and target file, so the
        // notification and the saved file match this download.
        val downloadManagerRequest = Request(download.url)
        downloadManagerRequest.apply {
            setTitle(download.title)
            setDescription(download.description)
            // Targeted file must be described with its URI.
            setDestinationUri(download.getFile().toUri())
            // The default shows the notification while the download runs and keeps it after it
            // completes.
            setNotificationVisibility(notificationVisibility)
            setMimeType(download.getMime())
            // Downloads are allowed over metered and roaming connections.
            setAllowedOverMetered(true)
            setAllowedOverRoaming(true)
        }

        return downloadManagerRequest
    }

    /**
     * Receiver of DownloadManager's completed download
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (ctx == null) {
                Log.d(TAG, "Expected that intent contains context. Received null instead.")
                return
            }

            // A null intent gives null and a missing extra gives -1, so both cases are rejected
            // below.
            val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId == null || downloadId == -1L) {
                Log.d(
                    TAG,
                    "Expected that intent from DownloadManager will contain download ID, but got nothing instead."
                )
                return
            }

            // saved state
            val download = Download.loadStateById(ctx, downloadId) ?: run {
                Log.d(
                    TAG,
                    "Unable to find corresponding Download ID in persistent storage. Did you create a corresponding record prior to call DownloadManager?"
                )
                return
            }

            // download manager cursor
            val managerQuery = DownloadManager.Query().setFilterById(downloadId)
            val cursor = downloadManager.query(managerQuery)
            // If the manager no longer knows this id, the query returns no row and the saved state
            // stays as it was.
            if (!cursor.moveToFirst()) {
                Log.d(
                    TAG,
                    "Received intent from DownloadManager, but query did not return the download by id $downloadId"
                )
                cursor.close()
                return
            }

            // get status from download manager and apply onto our state
            download.state = getStateFromDownloadManagerStatus(cursor)
            // Whatever status the manager reports replaces the saved state, which is then written
            // back.
            download.save(ctx)
            Log.d(TAG, "Download state for ${download.url} is ${download.state}")

            // The cursor still sits on the first row, so the reason is read from the same
            // download.
            if (download.hasFailed()) {
                Log.d(
                    TAG, "Download failed." +
                            "Error code (according to RFC 2616): ${cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))}"
                )
            }
            cursor.close()
        }

        private fun getStateFromDownloadManagerStatus(cursor: Cursor): Download.State {
            // Any unrecognised status is treated as Running.
            return when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_RUNNING -> Download.State.Running
                DownloadManager.STATUS_PAUSED -> Download.State.Paused
                DownloadManager.STATUS_FAILED -> Download.State.Error
                DownloadManager.STATUS_SUCCESSFUL -> Download.State.Complete
                DownloadManager.STATUS_PENDING -> Download.State.Initialized
                else -> Download.State.Running
            }
        }
    }

    init {
        // Only the completion broadcast is received, whether the download succeeded or failed.
        // Every instance of this class registers its own receiver.
        // Exported: the broadcast comes from the system's download service.
        ContextCompat.registerReceiver(
            application,
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Method which will start [Download] and enqueues it in [DownloadManager]. Moves state to [Download.State.Running]
     */
    fun startDownload(ctx: Context, download: Download) {
        // The id is set before saving so the receiver can later find this record by the id in the
        // broadcast.
        download.downloadId = downloadManager.enqueue(buildDownloadManagerRequest(download))
        download.state = Download.State.Running
        download.save(ctx)
    }

    fun clear(ctx: Context) {
        // This clears the whole Download preferences file, removing every saved download record,
        // not just finished ones.
        val editor = Download.getSharedPreferences(ctx).edit()
        editor.clear()
        editor.apply()
    }

    companion object {
        const val TAG = "DownloadsRepository"
    }
}
