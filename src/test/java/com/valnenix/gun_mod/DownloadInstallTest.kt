/*
 * Drives the Armor tab's detail screen through a full download-then-install cycle for each of its
 * two packs, a resource pack and a world. Each pass clicks the pack's download button and waits
 * until the stored Download for the pack's URL is Running. It then checks the DownloadManager
 * request built for it, reports success through AppRunner, and checks that the download button
 * gives way to the install button. Clicking install must start an ACTION_VIEW intent for the file
 * through the app's file provider with read permission, and must log a level_start and level_end
 * analytics pair named after the file. The steps within a pass must run in this order, because
 * each reads state the step before it left.
 */
package com.valnenix.gun_mod

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import com.valnenix.gun_mod.examples.download.Download
import com.valnenix.gun_mod.views.detail.DetailFragment
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadInstallTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One row per pack: the view ids of its download button, spinner and install button, the file
     * name under gunmod/, the kind word used in the request title and description, and the suffix
     * of the intent's file/ MIME type.
     */
    private data class Pack(val download: Int, val spinner: Int, val install: Int, val file: String, val kind: String, val type: String)

    @Test
    fun downloadThenInstallEachPackOfTheArmorTab() {
        val activity = AppRunner.start().get()
        AppRunner.openTab(activity, 1)
        // The resource pack group becoming visible is the signal that the detail screen has loaded
        // its content and its buttons can be found.
        AppRunner.waitUntil { AppRunner.shown<DetailFragment>(activity)?.view?.findViewById<View>(R.id.rp_group)?.visibility == View.VISIBLE }
        val view = AppRunner.shown<DetailFragment>(activity)!!.requireView()
        val packs = listOf(
            Pack(R.id.download_btn_rp, R.id.download_btn_rp_spinner, R.id.install_btn_rp, "knight_armor_rp.mcpack", "resource pack", "mcaddon"),
            Pack(R.id.download_btn_mcworld, R.id.download_btn_mcworld_spinner, R.id.install_btn_mcworld, "knight_armor.mcworld", "world", "mcworld"))
        for ((downloadId, spinnerId, installId, file, kind, type) in packs) {
            val download = view.findViewById<Button>(downloadId)
            val install = view.findViewById<Button>(installId)
            val url = Uri.parse("${ContentServer.BASE}/media/$file")

            assertTrue(download.performClick())
            AppRunner.waitUntil { Download.loadStateByUrl(app, url).state == Download.State.Running }
            // Advances the main looper one second so posted UI updates run before the disabled
            // button and visible spinner are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val id = Download.loadStateByUrl(app, url).downloadId
            val request = AppRunner.downloadRequest(id)
            assertEquals(url, request.uri)
            assertEquals("Knight Armor $kind", request.title)
            // replaceFirstChar capitalizes only the first letter, so kind "resource pack" gives
            // "Resource pack for Minecraft" and "world" gives "World for Minecraft".
            assertEquals("${kind.replaceFirstChar { it.uppercase() }} for Minecraft", request.description)
            assertEquals(Uri.fromFile(File(app.getExternalFilesDir(null), "gunmod/$file")), request.destination)
            assertFalse(download.isEnabled)
            assertEquals(1f, view.findViewById<View>(spinnerId).alpha)

            // Marks the download finished in the system's download records; the idle that follows
            // lets the completion reach the stored state and the buttons.
            AppRunner.finishDownload(id, DownloadManager.STATUS_SUCCESSFUL)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(Download.State.Complete, Download.loadStateByUrl(app, url).state)
            assertEquals(View.GONE, download.visibility)
            assertEquals(View.VISIBLE, install.visibility)

            assertTrue(install.performClick())
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(Uri.parse("content://com.valnenix.gun_mod.fileprovider/external_files/gunmod/$file"), started.data)
            // The resource pack row uses type mcaddon although its file ends in .mcpack, so the
            // MIME suffix and the file name are kept as separate fields.
            assertEquals("file/$type", started.type)
            assertTrue(started.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            // takeLast(2) looks only at the newest level events, so the pair logged by the earlier
            // pass does not affect this one.
            assertEquals(listOf("level_start {level_name=$file}", "level_end {level_name=$file}"),
                AppRunner.events().filter { it.startsWith("level_") }.takeLast(2))
        }
    }
}
