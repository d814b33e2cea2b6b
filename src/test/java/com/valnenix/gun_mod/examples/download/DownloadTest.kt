/*
 * Tests the Download record and its storage: save, lookup by URL and by DownloadManager id,
 * remove, ordering, the finished and failed states, and the download-complete handling set up by
 * DownloadsRepository. In these tests, lookup by an unknown URL returns a record in Initialized
 * state, while lookup by an unknown id returns null. The receiver test shows that a completion for
 * an id with no stored Download leaves storage alone. It also shows that a failed status for a
 * stored one turns that record to Error.
 */
package com.valnenix.gun_mod.examples.download

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.valnenix.gun_mod.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = Uri.parse("https://content.example/media/rifle.mcaddon")
    /**
     * Builds a Rifle record in the given state; only the URL may be varied otherwise, for the
     * comparison across URLs.
     */
    private fun download(state: Download.State, url: Uri = this.url) =
        Download(app, url, "Rifle", "Add-on", "gunmod", "rifle.mcaddon", state)

    /**
     * Lists every compared property plus the derived file and MIME type, so the checks do not rely
     * on Download's equality; a null record maps to null.
     */
    private fun fields(d: Download?) =
        d?.run { listOf(url, title, description, subpath, filename, state, downloadId, errorCode, getFile(), getMime()) }

    @Test
    fun savedStateLoadsBackByUrlAndIdUntilRemoved() {
        // The last two arguments are downloadId 5 and errorCode 404, and both must survive save
        // and load.
        val saved = Download(app, url, "Rifle", "Add-on", "gunmod", "rifle.mcaddon", Download.State.Running, 5L, 404L)
        saved.save(app)
        // getFile joins the external files dir with subpath and filename: gunmod and rifle.mcaddon
        // give the dir followed by gunmod/rifle.mcaddon.
        assertEquals(File(app.getExternalFilesDir(null), "gunmod/rifle.mcaddon"), saved.getFile())
        assertEquals(fields(saved), fields(Download.loadStateByUrl(app, url)))
        assertEquals(fields(saved), fields(Download.loadStateById(app, 5L)))
        assertNull(Download.loadStateById(app, 6L))

        saved.remove(app)
        assertNull(Download.loadStateById(app, 5L))
        assertEquals(Download.State.Initialized, Download.loadStateByUrl(app, url).state)
        // remove must clear every key the record wrote, leaving the preferences empty.
        assertTrue(Download.getSharedPreferences(app).all.isEmpty())
    }

    @Test
    fun statesOrderWithinOneUrlAndFinishWithCompleteOrError() {
        assertTrue(download(Download.State.Complete) > download(Download.State.Running))
        assertTrue(download(Download.State.Initialized) < download(Download.State.Running))
        assertEquals(0, download(Download.State.Paused).compareTo(download(Download.State.Paused)))
        // Across different URLs this pair compares to -10, not to the difference between their
        // states.
        assertEquals(-10, download(Download.State.Complete).compareTo(download(Download.State.Running, Uri.parse("https://content.example/x"))))
        // Of the five states in enum order, only the last two count as finished, and only the last
        // counts as failed.
        assertEquals(listOf(false, false, false, true, true), Download.State.values().map { download(it).hasFinished() })
        assertEquals(listOf(false, false, false, false, true), Download.State.values().map { download(it).hasFailed() })
    }

    @Test
    fun receiverStoresErrorOnlyForAStoredDownload() {
        val repo = DownloadsRepository(app)
        val d = download(Download.State.Initialized)
        // startDownload enqueues the record and stores it as Running under its new id; the lookups
        // below rely on both.
        repo.startDownload(app, d)
        val other = app.getSystemService(DownloadManager::class.java)
            .enqueue(DownloadManager.Request(Uri.parse("https://content.example/other.mcpack")))

        // A completion broadcast with no download id is sent first; the state checks below show it
        // changed nothing.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        AppRunner.finishDownload(other, DownloadManager.STATUS_SUCCESSFUL)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Download.State.Running, Download.loadStateByUrl(app, url).state)
        assertNull(Download.loadStateById(app, other))
        // STATUS_FAILED for the stored id is the case that turns the record to Error.
        AppRunner.finishDownload(d.downloadId, DownloadManager.STATUS_FAILED)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Download.State.Error, Download.loadStateById(app, d.downloadId)!!.state)
    }
}
