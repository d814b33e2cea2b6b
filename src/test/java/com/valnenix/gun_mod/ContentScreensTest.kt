/*
 * Robolectric tests that drive the app from MainActivity against ContentServer. They cover the
 * list tab, preview, detail and guide screens, the error and timeout dialogs, and analytics
 * events. Each test starts the app through AppRunner and polls with AppRunner.waitUntil, which
 * idles the main looper until a condition holds. It then checks views, navigation arguments,
 * ContentServer.requests or logged events. Screens are found by type among resumed fragments only.
 */
package com.valnenix.gun_mod

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.MobileAds
import com.valnenix.gun_mod.basicui.ContentFragment
import com.valnenix.gun_mod.basicui.ContentViewModel.ViewState
import com.valnenix.gun_mod.basicui.list.ListItemViewHolder
import com.valnenix.gun_mod.basicui.list.SmallAdViewHolder
import com.valnenix.gun_mod.views.detail.DetailFragment
import com.valnenix.gun_mod.views.guide.GuideFragment
import com.valnenix.gun_mod.views.home.NavigationListFragment
import com.valnenix.gun_mod.views.home.NavigationListFragmentDirections
import com.valnenix.gun_mod.views.preview.PreviewFragment
import com.valnenix.gun_mod.views.preview.PreviewFragmentDirections
import contentserver.ContentServer
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The content screens, from MainActivity against the content server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class ContentScreensTest {
    /**
     * Path of the list request as ContentServer records it. Tests count its entries in
     * ContentServer.requests to tell how many times the list was fetched.
     */
    private val listPath = "/mods/list/fdeffdc8-1d8f-4fbb-9970-51c629d276c8/"
    private val rifle = "${ContentServer.BASE}/mods/mod/3f6c2a1e-8b4d-4c7a-9e21-5d0b7f3a6c14/"
    private val pistol = "${ContentServer.BASE}/mods/mod/7a91d0b3-2c5e-4f86-b1a7-0e4d9c8f2b63/"
    private val titles = listOf("Rifle Pack", "Pistol Set", "Sniper Kit")

    @After
    fun noFill() {
        MobileAds.filledAdUnits = emptySet()
    }

    private fun nav(a: MainActivity) = AppRunner.navHost(a).navController
    /**
     * Null until a resumed list screen with a created view exists, which lets waitUntil poll it
     * before the screen appears.
     */
    private fun rows(a: MainActivity) = AppRunner.shown<NavigationListFragment>(a)?.view?.findViewById<RecyclerView>(R.id.list)
    private fun <V : View> ContentFragment<*, *>.v(id: Int): V = requireView().findViewById(id)

    /** Starts the app and waits until the Guns tab shows [count] rows. */
    private fun startOnList(count: Int = 3): Pair<MainActivity, RecyclerView> {
        val a = AppRunner.start().get()
        // Requiring childCount as well as itemCount waits until every row is laid out, so view
        // holders for all positions can be found.
        AppRunner.waitUntil { rows(a)?.adapter?.itemCount == count && rows(a)!!.childCount == count }
        return a to rows(a)!!
    }

    /** Waits until the screen of type F for [url] is shown and its content loaded. */
    private inline fun <reified F : ContentFragment<*, *>> loaded(a: MainActivity, url: String): F {
        // Matching contentUrl as well as type keeps a screen of the same type for another URL from
        // ending the wait; Success means its content has arrived.
        AppRunner.waitUntil { AppRunner.shown<F>(a)?.run { contentUrl == url && viewModel.state.value == ViewState.Success } == true }
        return AppRunner.shown<F>(a)!!
    }

    private fun openPreview(a: MainActivity, url: String, title: String): PreviewFragment {
        nav(a).navigate(NavigationListFragmentDirections.actionHomeFragmentToPreviewFragment(url, title))
        return loaded(a, url)
    }

    private fun texts(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).mapNotNull { (list.findViewHolderForAdapterPosition(it) as? ListItemViewHolder)?.title?.text?.toString() }

    @Test
    fun gunsTabListsAddOnsRefreshesAndLogsScreenView() {
        val (a, list) = startOnList()
        assertEquals(titles, texts(list))
        val thumbs = (0..2).map { (list.findViewHolderForAdapterPosition(it) as ListItemViewHolder).view.preview }
        AppRunner.waitUntil { thumbs.all { it.drawable != null && it.hasOnClickListeners() } }
        assertTrue("screen_view {screen_class=NavigationListFragment, screen_name=Mods list}" in AppRunner.events())

        val swipe = AppRunner.shown<NavigationListFragment>(a)!!.v<SwipeRefreshLayout>(R.id.pull_to_refresh)
        swipe.isRefreshing = true
        // setRefreshing does not notify the listener, so the private mListener is read by
        // reflection and called, as a user's pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh counts as done once the list has been requested a second time and the
        // spinner is off again.
        AppRunner.waitUntil { ContentServer.requests.count { it == listPath } == 2 && !swipe.isRefreshing }
    }

    @Test
    fun filledInListAdsTakeEveryOtherSlotBeforeEverySecondItem() {
        MobileAds.filledAdUnits = setOf("ca-app-pub-0000000000000000/0000000000")
        // Four rows: the three items plus one ad slot placed first.
        val (_, list) = startOnList(4)
        // Three ads loaded: ad 0 before item 0, ad 1 skipped before item 2.
        assertEquals(listOf(1, 0, 0, 0), (0..3).map { list.adapter!!.getItemViewType(it) })
        assertNotNull((list.findViewHolderForAdapterPosition(0) as SmallAdViewHolder).view.adView.nativeAd)
        assertEquals(titles, texts(list))
    }

    @Test
    fun tapOnThumbnailLogsSelectionAndOpensPreview() {
        val (a, list) = startOnList()
        (list.findViewHolderForAdapterPosition(0) as ListItemViewHolder).view.preview.performClick()
        AppRunner.waitUntil { nav(a).currentDestination?.id == R.id.previewFragment }
        assertTrue(AppRunner.events().contains("select_content {content_type=mod, item_id=$rifle}"))
        val args = nav(a).currentBackStackEntry!!.arguments!!
        assertEquals(rifle to "Rifle Pack", args.getString("url") to args.getString("title"))
    }

    @Test
    fun previewShowsAddOnAndLeadsToGuideAndDetail() {
        val (a, _) = startOnList()
        val p = openPreview(a, pistol, "Pistol Set")
        assertEquals(View.GONE, p.v<View>(R.id.author).visibility)
        assertEquals(View.GONE, p.v<View>(R.id.open_guide_btn).visibility)
        nav(a).popBackStack()

        val r = openPreview(a, rifle, "Rifle Pack")
        assertEquals(listOf("Rifle Pack", "Adds three rifles with their own ammo and crafting recipes.", "Example Studio"),
            listOf(R.id.title, R.id.description, R.id.author).map { r.v<TextView>(it).text.toString() })
        AppRunner.waitUntil { r.v<ImageView>(R.id.picture).drawable != null }
        r.v<View>(R.id.open_guide_btn).performClick()
        AppRunner.waitUntil { nav(a).currentDestination?.id == R.id.guideFragment }
        assertEquals("${ContentServer.BASE}/guides/rifle.html", nav(a).currentBackStackEntry!!.arguments!!.getString("url"))

        nav(a).popBackStack()
        // After popping back, loaded waits until the preview's content is in Success again before
        // next is tapped.
        loaded<PreviewFragment>(a, rifle).v<View>(R.id.next).performClick()
        AppRunner.waitUntil { nav(a).currentDestination?.id == R.id.detailFragment }
        val args = nav(a).currentBackStackEntry!!.arguments!!
        assertEquals(rifle to "Rifle Pack", args.getString("url") to args.getString("title"))
    }

    @Test
    fun detailShowsOnlyThePacksItHas() {
        val (a, _) = startOnList()
        // Home tab 1 shows a detail screen for the armor entry, which offers only a resource pack
        // and a world.
        AppRunner.openTab(a, 1)
        val armor = loaded<DetailFragment>(a, "${ContentServer.BASE}/mods/mod/b1ebd169-b4ca-4e15-911d-8ed85de5dc9f/")
        val groups = listOf(R.id.bp_group, R.id.rp_group, R.id.mcpack_group, R.id.mcworld_group, R.id.fab_btn)
        assertEquals("Knight Armor", armor.v<TextView>(R.id.title).text.toString())
        // Only groups with a download are visible, here rp and mcworld, and the fab button stays
        // hidden; the rifle entry below shows all five.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), groups.map { armor.v<View>(it).visibility })
        assertEquals("Knight Armor resource pack" to "Knight Armor world",
            armor.viewModel.rpDownload.value!!.title to armor.viewModel.mcworldDownload.value!!.title)

        openPreview(a, rifle, "Rifle Pack")
        nav(a).navigate(PreviewFragmentDirections.actionPreviewFragmentToDetailFragment(rifle, "Rifle Pack"))
        val d = loaded<DetailFragment>(a, rifle)
        assertEquals("Rifle Pack", d.v<TextView>(R.id.title).text.toString())
        assertEquals(List(5) { View.VISIBLE }, groups.map { d.v<View>(it).visibility })
        assertEquals("Rifle Pack behaviour pack", d.viewModel.bpDownload.value!!.title)
    }

    @Test
    fun guideLoadsItsUrlAndEndsLoadingOnFirstFinishedPage() {
        val (a, _) = startOnList()
        val guide = "${ContentServer.BASE}/guides/rifle.html"
        nav(a).navigate(NavigationListFragmentDirections.actionHomeFragmentToPreviewFragment(rifle, "Rifle Pack"))
        nav(a).navigate(PreviewFragmentDirections.actionPreviewFragmentToGuideFragment(guide))
        AppRunner.waitUntil { AppRunner.shown<GuideFragment>(a)?.view != null }
        val g = AppRunner.shown<GuideFragment>(a)!!
        val web = g.v<WebView>(R.id.webview)
        // The shadow's last loaded URL confirms the screen asked the WebView for the guide page.
        AppRunner.waitUntil { shadowOf(web).lastLoadedUrl == guide }
        // Kept to detect the retry, which installs a new WebViewClient.
        val first = shadowOf(web).webViewClient
        // A page that never finishes ends in the timeout dialog, whose retry loads it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        dialogTitled("Taking too long").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.waitUntil { shadowOf(web).webViewClient !== first }
        assertEquals(0f, g.v<View>(R.id.content_area).alpha)
        // After the page is reported finished twice, the later checks must still find Success and
        // the content shown.
        repeat(2) { shadowOf(web).webViewClient.onPageFinished(web, guide) }
        loaded<GuideFragment>(a, guide)
        // One more second of looper time lets the alpha changes started on success complete:
        // content 1, preloader 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1f to 0f, g.v<View>(R.id.content_area).alpha to g.v<View>(R.id.preloader).alpha)
    }

    private fun dialogTitled(title: String): AlertDialog {
        // Polls until the latest alert dialog is showing with this title. The nullable cast covers
        // the time before any dialog exists.
        AppRunner.waitUntil { (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.let { it.isShowing && shadowOf(it).title == title } == true }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun failedOrTimedOutListLoadShowsItsDialogWhoseRetryLoadsAgain() {
        val a = AppRunner.start(answers = mapOf(listPath to MockResponse().setResponseCode(500))).get()
        // Set before the retry, so the second request gets an unparsable body and fails again,
        // giving a second failed dialog.
        ContentServer.overrides[listPath] = MockResponse().setBody("not json")
        dialogTitled("Loading failed").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.waitUntil { ContentServer.requests.count { it == listPath } == 2 }
        val failed = dialogTitled("Loading failed")
        val list = AppRunner.shown<NavigationListFragment>(a)!!
        val body = File("stubs/content$listPath/index.json").readText()
        // The third answer is the stub list, delayed 1.5 s before its headers. idleFor advances
        // the looper's clock without real waiting, so after 6 s of app time the answer is still
        // out and the state is LoadingTooLong. Ten more seconds bring the timeout dialog.
        ContentServer.overrides[listPath] = MockResponse().setBody(body).setHeadersDelay(1500, TimeUnit.MILLISECONDS)
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.waitUntil { ContentServer.requests.count { it == listPath } == 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(ViewState.LoadingTooLong, list.viewModel.state.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val timeout = dialogTitled("Taking too long")

        // With the overrides cleared, the fourth request fills three rows. The 500, the bad body,
        // the delayed body and this one make four requests.
        ContentServer.overrides.clear()
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.waitUntil { rows(a)?.childCount == 3 }
        assertEquals(titles, texts(rows(a)!!))
        assertEquals(4, ContentServer.requests.count { it == listPath })
    }

    @Test
    fun listAddsItsObserversOnceForEachView() {
        val c = AppRunner.start()
        AppRunner.waitUntil { rows(c.get())?.childCount == 3 }
        val vm = AppRunner.shown<NavigationListFragment>(c.get())!!.viewModel
        // LiveData has no public observer count, so its private mObservers map is read by
        // reflection.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        fun counts() = listOf(vm.content, vm.state).map { (observers.get(it) as SafeIterableMap<*, *>).size() }
        val before = counts()
        // Pausing and resuming twice must not register observers again; unchanged counts show
        // observers are added per view, not per resume.
        repeat(2) { c.pause().resume() }
        assertEquals(before, counts())
    }
}
