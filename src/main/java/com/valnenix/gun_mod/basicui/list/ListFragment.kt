/*
 * Shows a list of items with native ads placed between them, plus pull-to-refresh. On each resume
 * it sets a ListProvider on the view model, installs a flow that loads ads into
 * viewModel.inListAds, and loads the content if it is not loaded yet. Each content update rebuilds
 * the adapter from the items and the ads loaded so far. The binding exists only between
 * onViewCreated and onDestroyView, and both observers follow the view's lifecycle.
 */
package com.valnenix.gun_mod.basicui.list

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.valnenix.ads.formats.InContentNativeAd
import com.valnenix.data.list.Item
import com.valnenix.data.list.ListProvider
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.basicui.ContentFragment
import com.valnenix.gun_mod.databinding.ListFragmentBinding
import kotlinx.coroutines.flow.flow

open class ListFragment(val resId: Int = R.layout.list_fragment): ContentFragment<List<Item>, ListProvider>(resId) {
    private var _binding: ListFragmentBinding? = null

    override val viewModel: ListViewModel by viewModels()
    open lateinit var adUnitInList: String
    /**
     * Throws if read before onViewCreated or after onDestroyView.
     */
    open val binding get() = _binding!!

    /**
     * The loop runs over 0..listAdsCount inclusive, so a value of 2 makes three load attempts.
     */
    open val listAdsCount = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ListFragmentBinding.bind(view)
        // Observers are added once for each view, not on every resume.
        setupContentUpdatesObserver()
        setupPullToRefreshFeature()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        viewModel.configureContentProvider(ListProvider())
        setupAdLoadingFlow()
        loadContentIfNotLoaded()
        adUnitInList = "ca-app-pub-0000000000000000/0000000000"
    }

    private fun setupContentUpdatesObserver() {
        viewModel.content.observe(viewLifecycleOwner) {
            // Null or empty content leaves the current adapter in place.
            if (it == null || it.isEmpty()) return@observe

            val listItemSelects = mutableListOf<ListItemSelect>()
            // Counts the ad slots passed and serves as the ad index. For 5 items and 3 ads, the
            // rows are ad 0, items 0 to 3, ad 2, item 4.
            var previousAdIndex = 0

            for ((index, listItem) in it.withIndex()) {
                //Before every second list item, take the next loaded ad while any are left
                if (index % 2 == 0 && previousAdIndex < viewModel.inListAds.size) {
                    //Only every other ad is shown, as a small ad
                    if (previousAdIndex % 2 == 0) {
                        listItemSelects.add(ListItemSelect(ListItemSelect.ItemType.SmallAd, null, previousAdIndex))
                    }
                    previousAdIndex++
                }
                listItemSelects.add(ListItemSelect(ListItemSelect.ItemType.Content, listItem))
            }

            context?.let { ctx ->
                binding.list.adapter = getListAdapter(listItemSelects)
                binding.list.layoutManager = getLayoutManager(ctx)
            }
        }
    }

    protected open fun getLayoutManager(ctx: Context) = LinearLayoutManager(ctx)
    protected open fun getListAdapter(
        contentWithAds: List<ListItemSelect>
    ) = ListAdapter(this, contentWithAds, viewModel.inListAds)

    /**
     * Does not call super, so no instance state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {}

    private fun setupAdLoadingFlow() {
        viewModel.adLoadingFlow = flow {
            // Each collection starts from an empty ad list, so ads loaded on earlier resumes are
            // dropped.
            viewModel.inListAds.clear()

            // If the fragment is detached, the flow ends without emitting.
            val ctx = context ?: return@flow

            for (i in 0..listAdsCount) {
                try {
                    val inListAd = InContentNativeAd(ctx, adUnitInList)
                    inListAd.load()
                    // Ads that fail the ready check are discarded. Exceptions are logged and the
                    // loop goes on.
                    if (inListAd.isReadyToShowAds()) {
                        viewModel.inListAds.add(inListAd)
                    }
                } catch (ex: Exception) {
                    Log.d(TAG, "Unknown exception has occurred: ${ex.message}")
                }

                // Emits after every attempt, whether or not an ad was kept.
                emit(Unit)
            }
        }
    }

    private fun setupPullToRefreshFeature() {
        binding.pullToRefresh.setOnRefreshListener {
            viewModel.load(contentUrl)
        }

        viewModel.state.observe(viewLifecycleOwner) {
            // Any state change stops the spinner, whatever the state is.
            binding.pullToRefresh.isRefreshing = false
        }
    }

    /**
     * Override this to react to a row. Here it only logs the title, which is null for ad rows.
     */
    open fun onItemSelected(listItem: ListItemSelect) {
        Log.d(TAG, "Item selected: ${listItem.item?.title}")
    }

    companion object {
        const val TAG = "ListFragment"
    }
}
