/*
 * Runs DownloadExampleFragment in a bare AppCompatActivity and follows one sample download from
 * the button click to completion, checking the button text and spinner visibility at each stage. A
 * Download saved beforehand under id 7 must be gone once the fragment is attached.
 */
package com.valnenix.gun_mod.examples.download

import android.app.DownloadManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.valnenix.gun_mod.AppRunner
import com.valnenix.gun_mod.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadExampleTest {
    @Test
    fun buttonDownloadsTheSampleAndShowsItsProgress() {
        val app = RuntimeEnvironment.getApplication()
        // Seeded with downloadId 7 so the lookup after attaching can show that the record was
        // cleared.
        val old = Download(app, Uri.parse("https://content.example/old.mcpack"), "Old", "", "mods", "old.mcpack", downloadId = 7L)
        old.save(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DownloadExampleFragment()).commitNow()
        assertNull(Download.loadStateById(app, 7L))

        val button = activity.findViewById<Button>(R.id.download_btn)
        val spinner = activity.findViewById<View>(R.id.spinner)
        shadowOf(Looper.getMainLooper()).idle()
        button.performClick()
        // Polled until the text changes; the spinner check only holds after that.
        AppRunner.waitUntil { button.text == "Downloading..." }
        assertEquals(View.VISIBLE, spinner.visibility)
        // The fragment downloads this fixed sample URL, and its stored state gives the
        // DownloadManager id used below.
        val url = Uri.parse("https://mods-host.example/media/mods/ActualGuns_3D_2.mcaddon")
        val id = Download.loadStateByUrl(app, url).downloadId
        assertEquals(url, AppRunner.downloadRequest(id).uri)

        AppRunner.finishDownload(id, DownloadManager.STATUS_SUCCESSFUL)
        AppRunner.waitUntil { button.text == "Open in Minecraft PE" }
        // INVISIBLE rather than GONE, so the spinner keeps its layout space.
        assertEquals(View.INVISIBLE, spinner.visibility)
    }
}
