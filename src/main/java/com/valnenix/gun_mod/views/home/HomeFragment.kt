/*
 * Declares the home screen's three tabs and, through two overrides, gives the TabbedFragment base
 * both the tab list and the fragment to create for each tab's kind.
 */
package com.valnenix.gun_mod.views.home

import android.net.Uri
import androidx.fragment.app.Fragment
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.basicui.TabbedFragment
import com.valnenix.gun_mod.views.detail.DetailFragment
import com.valnenix.gun_mod.views.guide.GuideFragment

open class HomeFragment : TabbedFragment() {
    /**
     * Each entry pairs a string-resource title, a parsed URL and a kind. getFragmentForTab reads
     * the kind to choose the fragment class. The list order is the order in which the tabs are
     * declared.
     */
    override var tabs: List<Tab> = listOf(
        Tab(
            titleId = R.string.tab_title_guns,
            url = Uri.parse("https://content.example/mods/list/fdeffdc8-1d8f-4fbb-9970-51c629d276c8/"),
            kind = Tab.Kind.ListViewTab
        ),
        Tab(
            titleId = R.string.tab_title_armor,
            url = Uri.parse("https://content.example/mods/mod/b1ebd169-b4ca-4e15-911d-8ed85de5dc9f/"),
            kind = Tab.Kind.DetailViewTab
        ),
        Tab(
            titleId = R.string.tab_title_armor,
            url = Uri.parse("https://yandex.ru/"),
            kind = Tab.Kind.WebViewTab
        )
    )

    /**
     * The when is used as an expression, so it must cover every Tab.Kind; adding a kind fails to
     * compile until a branch is added here. Each call builds a new fragment.
     */
    override fun getFragmentForTab(tab: Tab): Fragment =
        when (tab.kind) {
            Tab.Kind.ListViewTab -> NavigationListFragment()
            Tab.Kind.DetailViewTab -> DetailFragment()
            Tab.Kind.WebViewTab -> GuideFragment()
        }
}
