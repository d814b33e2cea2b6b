/*
 * Shows a preview of one content item and sends the user on to a detail or guide screen after an
 * ad dialog. onViewCreated binds the view, observes the view model's content, sets up a content
 * provider and an ad-loading flow, then asks for content. Each content emission fills the views,
 * wires the buttons and presents whichever native ads the view model already holds. The binding
 * exists only between onViewCreated and onDestroyView.
 */
package com.valnenix.gun_mod.views.preview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.valnenix.ads.formats.InContentNativeAd
import com.valnenix.data.detail.DetailContent
import com.valnenix.data.detail.DetailProvider
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.basicui.ContentFragment
import com.valnenix.gun_mod.databinding.PreviewFragmentBinding
import com.valnenix.utils.safeNavigateFromNavController
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.flow

class PreviewFragment : ContentFragment<DetailContent, DetailProvider>(R.layout.preview_fragment) {
    companion object {
        const val TAG = "PreviewFragment"
    }

    override val viewModel: PreviewViewModel by viewModels()
    private var _binding: PreviewFragmentBinding? = null
    private var myNavController: NavController? = null
    /**
     * Throws IllegalStateException when read before onViewCreated has bound the view or after
     * onDestroyView.
     */
    private val binding: PreviewFragmentBinding
        get() = checkNotNull(_binding)

    /**
     * Only stores a cold flow on the view model, so nothing here runs until that flow is
     * collected; it then loads one ad per container and emits a single Unit.
     */
    private fun setupAdLoadingFlow() {
        viewModel.adLoadingFlow = flow {

            // skip ad loading if we're exiting this fragment
            val localContext = context
            if (localContext != null) {

                // Create ad in layout view associated with this flow step
                val inContent = InContentNativeAd(
                    localContext,
                    "ca-app-pub-0000000000000000/0000000000",
                    binding.adView
                )

                inContent.load()
                // postValue delivers on the main thread later, so a content update can run before
                // this ad is readable.
                viewModel.inContentAds.postValue(inContent)

                val inContent2 = InContentNativeAd(
                    localContext,
                    "ca-app-pub-0000000000000000/0000000000",
                    binding.adView2
                )

                inContent2.load()
                viewModel.inContentAds2.postValue(inContent2)
            }

            // it doesn't matter what we emit here because we bind the ad directly to the view
            emit(Unit)
        }
    }

    private fun setupContentUpdatesObserver() {
        // Bound to viewLifecycleOwner, so the observer stops at onDestroyView before the binding
        // is cleared.
        viewModel.content.observe(viewLifecycleOwner) {
            if (null == it) return@observe
            Picasso.get().load(it.thumbnail).into(binding.picture)
            binding.title.text = it.title
            binding.description.text = it.description
            if (it.author != null) binding.author.text = it.author
            else binding.author.visibility = View.GONE

            // Replaced on each emission, so only the latest listener is active; navigation waits
            // for afterAdDialog's callback.
            binding.next.setOnClickListener {
                afterAdDialog {
                    goToDetail()
                }
            }

            if (checkNotNull(viewModel.content.value).guideUrl == null) {
                binding.openGuideBtn.visibility = View.GONE
            } else {
                // Set explicitly so that a later item with a guide shows the button again after an
                // earlier item hid it.
                binding.openGuideBtn.visibility = View.VISIBLE
                binding.openGuideBtn.setOnClickListener {
                    // intercept page load to show an inter ad
                    afterAdDialog {
                        // navigate to guide once ad is dismissed
                        goToGuide()
                    }

                }
            }

            // check if ads have been created and are ready to show
            // show it if so
            if (viewModel.inContentAds.value != null) {
                // Within this fragment, ads are presented only here, so an ad posted after the
                // latest content emission stays hidden until content updates again.
                binding.adView.visibility = View.VISIBLE
                checkNotNull(viewModel.inContentAds.value).present()
            }

            if (viewModel.inContentAds2.value != null) {
                binding.adView2.visibility = View.VISIBLE
                checkNotNull(viewModel.inContentAds2.value).present()
            }

        }
    }
    fun goToGuide(){
        // Throws IllegalStateException if content or guideUrl is null; the guide button is wired
        // only when guideUrl was non-null.
        safeNavigateFromNavController(PreviewFragmentDirections.actionPreviewFragmentToGuideFragment(checkNotNull((checkNotNull(viewModel.content.value)).guideUrl)))
    }
    fun goToDetail(){
        // Content and its title must both be non-null, or checkNotNull throws before navigating.
        safeNavigateFromNavController(
                PreviewFragmentDirections.actionPreviewFragmentToDetailFragment(
                    contentUrl, checkNotNull(checkNotNull(viewModel.content.value).title)
                )
            )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both the observer and the ad flow read views through binding, so it is assigned first.
        _binding = PreviewFragmentBinding.bind(view)

        setupContentUpdatesObserver()

        viewModel.configureContentProvider(
            DetailProvider()
        )
        setupAdLoadingFlow()

        loadContentIfNotLoaded()
        myNavController = findNavController()

        // Logs a screen_view event carrying TAG as the screen class.
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(
                FirebaseAnalytics.Param.SCREEN_CLASS,
                TAG
            )
            param(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "Mod preview"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until the next onViewCreated.
        _binding = null
    }

}
