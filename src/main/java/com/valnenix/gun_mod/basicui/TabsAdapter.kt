package com.valnenix.gun_mod.basicui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Handles swiping between tabs
 */
class TabsAdapter(private val tabbedFragment: TabbedFragment, private val tabs: List<TabbedFragment.Tab>) : FragmentStateAdapter(tabbedFragment) {

    override fun getItemCount(): Int { return tabs.size }

    override fun createFragment(position: Int): Fragment {
        // The fragment's arguments are replaced below, so it ends up with only the content url entry.
        val item = tabbedFragment.getFragmentForTab(tabs[position])
        val args = Bundle()
        args.putString(ContentFragment.ARGS_CONTENT_URL_KEY, tabs[position].url.toString())
        item.arguments = args
        return item
    }
}
