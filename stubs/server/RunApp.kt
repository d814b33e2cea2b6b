// The README's run command: starts the app from MainActivity in its host here (Robolectric) with the
// content server stand-in, prints what the screen shows and saves a screenshot to target/.
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import com.valnenix.gun_mod.MainActivity
import com.valnenix.gun_mod.R
import contentserver.ContentServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes drawing produce real pixels, and the qualifiers fix the screen at
 * 360x640 dp at xhdpi, a factor of 2, so 720x1280 px.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    @Test
    fun run() {
        // The server has to start before buildActivity, so that the app's HTTP client is created
        // after the test certificate has become the trust store.
        ContentServer.start()
        // Picasso.get() takes its context from this provider, so the provider must be set up
        // before the activity asks for images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The rows are read again on each call because the list only gains children once the data
        // has arrived; a missing list gives an empty list.
        val rows = {
            activity.findViewById<RecyclerView>(R.id.list)?.let { list -> (0 until list.childCount).map(list::getChildAt) }.orEmpty()
        }
        val titles = { rows().mapNotNull { it.findViewById<TextView>(R.id.title)?.text } }
        // The poll runs for up to 20 s of wall time; on timeout it goes on with whatever titles
        // are shown, possibly none.
        val end = System.currentTimeMillis() + 20_000
        while (titles().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Idling runs the tasks that the network callbacks have posted to the main looper
            // while the thread slept.
            shadowOf(Looper.getMainLooper()).idle()
        }
        val thumbnails = { rows().mapNotNull { it.findViewById<ImageView>(R.id.preview) } }
        // Picasso hands finished images to the main thread after a delay on the looper's clock
        val thumbnailsEnd = System.currentTimeMillis() + 20_000
        // idleFor moves the looper clock on by 10 ms each round, so Picasso's delayed hand-off can
        // come due.
        while (thumbnails().any { it.drawable == null } && System.currentTimeMillis() < thumbnailsEnd) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        println("Toolbar: ${activity.supportActionBar?.title}")
        println("Tabs: ${(0 until tabs.tabCount).map { tabs.getTabAt(it)?.text }}")
        println("Add-ons: ${titles()}")
        val root = activity.window.decorView
        // Re-measuring at the window's own size with EXACTLY lays out views that loading changed,
        // before they are drawn.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // This throws if target/ does not exist; PNG is lossless, so the quality value of 100 has
        // no effect.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }
}
