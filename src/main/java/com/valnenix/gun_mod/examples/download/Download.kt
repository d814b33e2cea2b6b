/*
 * Describes one file download stored in SharedPreferences. save writes each field under a key made
 * from the field name and the url, loadStateByUrl reads the fields back, and remove deletes them.
 * A saved downloadId also gets a lookup key that maps it to the url for loadStateById. watchStatus
 * polls the stored record and posts it to LiveData until the stored state is Complete or Error.
 */
package com.valnenix.gun_mod.examples.download

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import java.io.File

import kotlinx.coroutines.delay

class Download(
    val context: Context,
    /* Intended Remote Download Source */
    val url: Uri,
    val title: String,
    val description: String,
    /* Relative Path */
    val subpath: String,
    val filename: String,
    var state: State = State.Initialized,
    var downloadId: Long = -1L,
    var errorCode: Long = -1L,
    private var absoluteFilePath: String? = null,
    private var mimeType: String? = null
) : Comparable<Download> {

    /**
     * With no known MIME type, this falls back to the match-any pattern.
     */
    fun getMime(): String = mimeType ?: "*/*"

    /**
     * On the first call, builds the path from the app's external files dir, subpath and filename
     * and caches it. A path loaded from preferences is used unchanged.
     */
    fun getFile(): File {
        if (absoluteFilePath == null) {
            /* Fill absoluteFilePath only when requested. */
            val root = context.getExternalFilesDir(null)

            val main =
                File(root, this@Download.subpath)

            absoluteFilePath = File(main, this@Download.filename).absolutePath
        }
        return File(absoluteFilePath!!)
    }

    fun save(ctx: Context) {
        val pref = getSharedPreferences(ctx)

        pref.edit().apply {
            // The state is stored by its enum name, which loadStateByUrl parses back with
            // State.valueOf. Every key ends with the url, so Downloads with the same url share one
            // record.
            putString("Download:state::$url", state.toString())

            putString("Download:title::$url", title)
            putString("Download:description::$url", description)

            putString("Download:subpath::$url", subpath)
            putString("Download:filename::$url", filename)
            putString(
                "Download:filepath::$url",
                getFile().absolutePath
            )
            putString("Download:mimetype::$url", getMime())

            // These keys use three colons, unlike the string keys, and readers must match them
            // exactly. A lookup is written only once an id exists, since -1 means none.
            putLong("Download:downloadId:::$url", downloadId)
            putLong("Download:errorCode:::$url", errorCode)

            /* Additional lookup. */
            if (downloadId != -1L) {
                putString("Download:downloadIdLookup:::$downloadId", url.toString())
            }
        }.apply()
    }

    fun remove(ctx: Context) {
        val pref = getSharedPreferences(ctx)

        pref.edit().apply {
            remove("Download:state::$url")

            remove("Download:title::$url")
            remove("Download:description::$url")

            remove("Download:subpath::$url")
            remove("Download:filename::$url")
            remove(
                "Download:filepath::$url"
            )
            remove("Download:mimetype::$url")

            remove("Download:downloadId:::$url")
            remove("Download:errorCode:::$url")

            /* Additional lookup. */
            if (downloadId != -1L) {
                remove("Download:downloadIdLookup:::$downloadId")
            }
        }.apply()
    }

    /**
     * For the same url, this orders by State declaration order: Running against Initialized gives
     * a positive result. Different urls give -10 whichever side is the receiver.
     */
    override fun compareTo(other: Download): Int =
        if (url == other.url) state.compareTo(other.state) else -10

    /**
     * Error counts as finished, so watchStatus also stops when the download fails.
     */
    fun hasFinished(): Boolean = hasFailed() || state == State.Complete

    fun hasFailed(): Boolean = state == State.Error

    enum class State {
        Initialized, Running, Paused, Complete, Error
    }

    /* Shared Download Companion Utilities. */
    companion object {
        private const val sharedPreferencesId = "com.valnenix.gun_mod.SharedPreferences"

        fun loadStateById(ctx: Context, downloadId: Long): Download? {
            val pref = getSharedPreferences(ctx)

            // Returns null when no record was saved with this id.
            val uri = pref.getString("Download:downloadIdLookup:::$downloadId", null) ?: return null

            val url = Uri.parse(uri)

            return loadStateByUrl(ctx, url)
        }

        fun loadStateByUrl(ctx: Context, url: Uri): Download {
            val pref = getSharedPreferences(ctx)

            // Missing fields load as empty strings and -1, so an unsaved url still yields an
            // Initialized Download, not null.
            val title: String = pref.getString("Download:title::$url", "") ?: ""
            val description: String = pref.getString("Download:description::$url", "") ?: ""
            val subpath: String = pref.getString("Download:subpath::$url", "") ?: ""
            val filename: String = pref.getString("Download:filename::$url", "") ?: ""

            // Throws IllegalArgumentException if the stored text is not a State name.
            val state: State =
                State.valueOf(pref.getString("Download:state::$url", null) ?: State.Initialized.toString())
            val downloadId = pref.getLong("Download:downloadId:::$url", -1L)
            val absoluteFilePath = pref.getString("Download:filepath::$url", null)
            val mimeType = pref.getString("Download:mimetype::$url", null)
            val errorCode = pref.getLong("Download:errorCode:::$url", -1)

            return Download(
                ctx,
                url,
                title,
                description,
                subpath,
                filename,
                state,
                downloadId,
                errorCode,
                absoluteFilePath,
                mimeType
            )
        }

        fun getSharedPreferences(ctx: Context): SharedPreferences =
            checkNotNull(ctx.getSharedPreferences(sharedPreferencesId, Context.MODE_PRIVATE)) {
                "Expected ctx and SharedPreferences instance, not null."
            }

        /* Polls the stored Download state and posts newer states until the download has finished. */
        suspend fun watchStatus(
            ctx: Context,
            download: Download,
            liveData: MutableLiveData<in Download>,
            pollingDelay: Long = 1000L
        ) {
            // Posts the starting value once, before polling begins.
            liveData.postValue(download)

            do {
                val downloadCurrent = loadStateByUrl(ctx, download.url)

                // Each poll is compared with the starting download, not the last value posted.
                // Starting at Initialized with Running stored, every poll posts Running until the
                // state changes.
                if (
                    downloadCurrent > download
                ) {
                    liveData.postValue(downloadCurrent)
                }

                // The delay comes before the finish check, so a final state is posted and the loop
                // ends one delay later.
                delay(pollingDelay)
            } while (!downloadCurrent.hasFinished())
        }
    }
}
