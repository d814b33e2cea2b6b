/*
 * Hosts a swipeable pager of tabs. Subclasses supply the tab list and a fragment for each tab. The
 * pager gets a TabsAdapter over that list, and a TabLayoutMediator labels each tab header from the
 * same list by position.
 */
package com.valnenix.gun_mod.basicui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.databinding.TabbedFragmentBinding

abstract class TabbedFragment(@LayoutRes val resId: Int = R.layout.tabbed_fragment)
    : Fragment(resId)
{
    class Tab(@StringRes val titleId: Int, val url: Uri, val kind: Kind, @DrawableRes val icon: Int? = null) {
        enum class Kind { DetailViewTab, ListViewTab, WebViewTab }
    }

    /**
     * The adapter keeps the list it gets at view creation, but the header callback reads this
     * property by index, so the two should hold the same tabs.
     */
    abstract var tabs: List<Tab>

    abstract fun getFragmentForTab(tab: Tab): Fragment

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved.
    }

    private var _binding: TabbedFragmentBinding? = null
    /**
     * Valid only from onViewCreated to onDestroyView; reading it outside that throws.
     */
    private val binding: TabbedFragmentBinding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = TabbedFragmentBinding.bind(view)

        binding.pager.adapter = TabsAdapter(this, tabs)

        TabLayoutMediator(binding.tabLayout, binding.pager) {
                tab,
                index -> tab.text = view.resources.getString(tabs[index].titleId)
            // Icons are optional, so a tab whose icon is null shows only its title.
            if (tabs[index].icon != null) {
                tab.setIcon(tabs[index].icon!!)
            }
            }
            .attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding does not outlive the fragment's view.
        _binding = null
    }
}
