/*
 * Shows one mod's detail screen: a thumbnail, a title, an optional guide button and up to four
 * download sections, each driven by its own LiveData in DetailViewModel. onViewCreated binds the
 * layout, registers the observers, configures the view model's content provider and downloads
 * repository, and then asks for content. Each non-null download LiveData reveals its group and
 * gets a state observer that switches between the spinner, the download button and the install
 * button. Download and guide actions first pass through afterAdDialog, and a finished file is
 * handed to another app as a FileProvider content URI.
 */
package com.valnenix.gun_mod.views.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.github.ybq.android.spinkit.SpinKitView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.valnenix.data.detail.DetailContent
import com.valnenix.data.detail.DetailProvider
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.basicui.ContentFragment
import com.valnenix.gun_mod.databinding.DetailFragmentBinding
import com.valnenix.gun_mod.examples.download.Download
import com.valnenix.utils.safeNavigateFromNavController
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class DetailFragment : ContentFragment<DetailContent, DetailProvider>(R.layout.detail_fragment) {

    override val viewModel: DetailViewModel by viewModels()
    private var _binding: DetailFragmentBinding? = null
    /**
     * Throws if used before onViewCreated assigns _binding or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var myNavController: NavController

    companion object {
        /**
         * Used as the screen class in the analytics screen-view event.
         */
        const val TAG = "DetailFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareForReview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set before the observers below are registered, because their
        // callbacks read binding.
        _binding = DetailFragmentBinding.bind(view)

        setupContentUpdatesObserver()
        setupAdLoadingFlow()

        // The provider is set before loadContentIfNotLoaded runs. The downloads repository is
        // configured here as well as in onAttach, and this call is skipped when the fragment has
        // no context.
        viewModel.configureContentProvider(DetailProvider())
        context?.let {
            viewModel.configureDownloadsRepo(it)
        }
        loadContentIfNotLoaded()

        myNavController = findNavController()

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Mod details")
            param(FirebaseAnalytics.Param.SCREEN_CLASS, TAG)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Gives the view model a flow that emits a single Unit and then completes.
     */
    fun setupAdLoadingFlow() {
        viewModel.adLoadingFlow = flow {
            emit(Unit)
        }
    }

    fun setupContentUpdatesObserver() {

        viewModel.inContentAds.observe(viewLifecycleOwner) { nativeAd ->
            nativeAd?.present()
        }

        viewModel.content.observe(viewLifecycleOwner) { c ->
            if (c == null) return@observe
            Picasso.get().load(c.thumbnail).into(binding.picture)
            binding.title.text = c.title

            // The guide button is shown only when the content has a guideUrl. That is what lets
            // goToGuide apply !! to it.
            if (viewModel.content.value!!.guideUrl == null) {
                binding.fabBtn.visibility = View.GONE
            } else {
                binding.fabBtn.visibility = View.VISIBLE
                binding.fabBtn.setOnClickListener {
                    afterAdDialog {
                        goToGuide()
                    }
                }
            }
        }

        // Each download section follows the same pattern. A null value hides its group, and a
        // non-null value shows the group and passes the same LiveData to setupHandlers. Every
        // section passes "mcaddon" as the file type except the world download, which passes
        // "mcworld".
        viewModel.bpDownload.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.bpGroup.visibility = View.GONE
                return@observe
            }
            binding.bpGroup.visibility = View.VISIBLE
            setupHandlers(
                viewModel.bpDownload, binding.downloadBtnBp, binding.installBtnBp,
                binding.downloadBtnBpSpinner, "mcaddon"
            )
        }
        viewModel.rpDownload.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.rpGroup.visibility = View.GONE
                return@observe
            }
            binding.rpGroup.visibility = View.VISIBLE
            setupHandlers(
                viewModel.rpDownload,
                binding.downloadBtnRp,
                binding.installBtnRp,
                binding.downloadBtnRpSpinner,
                "mcaddon"
            )
        }
        viewModel.mcpackDownload.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.mcpackGroup.visibility = View.GONE
                return@observe
            }
            binding.mcpackGroup.visibility = View.VISIBLE
            setupHandlers(
                viewModel.mcpackDownload, binding.downloadBtnMcpack, binding.installBtnMcpack,
                binding.downloadBtnMcpackSpinner, "mcaddon"
            )
        }
        viewModel.mcworldDownload.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.mcworldGroup.visibility = View.GONE
                return@observe
            }
            binding.mcworldGroup.visibility = View.VISIBLE
            setupHandlers(
                viewModel.mcworldDownload,
                binding.downloadBtnMcworld,
                binding.installBtnMcworld,
                binding.downloadBtnMcworldSpinner,
                "mcworld"
            )
        }
    }

    private fun openMinecraft(data: Uri, type: String = "*") {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(
            data,
            "file/${type}"
        )
        intent.addFlags(
            (Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    or (Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        requireActivity().startActivity(intent)

    }

    private fun setupHandlers(
        field: MutableLiveData<Download?>,
        downloadBtn: Button,
        installBtn: Button,
        spinner: SpinKitView,
        type: String = "*"
    ) {
        field.observe(viewLifecycleOwner) { dl ->
            when (dl?.state) {
                Download.State.Running -> {
                    animateFadeIn(spinner)
                    downloadBtn.isEnabled = false
                    installBtn.visibility = View.GONE
                }
                Download.State.Complete -> {
                    animateFadeOut(spinner)
                    downloadBtn.isEnabled = false
                    downloadBtn.visibility = View.GONE
                    installBtn.visibility = View.VISIBLE
                    // The file comes from field.value at the moment the button is pressed, not
                    // from the dl captured when the observer ran.
                    installBtn.setOnClickListener {
                        context?.let { ctx ->
                            lifecycleScope.launch {
                                // The authority must match a FileProvider declared for the app,
                                // and its configured paths must include the file, or getUriForFile
                                // throws.
                                val uri =
                                    FileProvider.getUriForFile(
                                        ctx, "com.valnenix.gun_mod.fileprovider",
                                        field.value!!.getFile()
                                    )
                                // Logs the downloaded file's name as a level-end event each time
                                // the install button is pressed.
                                Firebase.analytics.logEvent(FirebaseAnalytics.Event.LEVEL_END) {
                                    param(FirebaseAnalytics.Param.LEVEL_NAME, dl.filename)
                                }
                                openMinecraft(uri, type)
                            }
                        }
                    }
                }
                Download.State.Initialized -> {
                    animateFadeOut(spinner)
                    downloadBtn.isEnabled = true
                    downloadBtn.setOnClickListener {
                        // setLockedDownload receives this section's LiveData before the ad dialog
                        // appears. startDownload is given only a context, and it is skipped if the
                        // fragment has lost its context by the time the dialog callback runs.
                        viewModel.setLockedDownload(field)
                        afterAdDialog {
                            lifecycleScope.launch {
                                context?.let {
                                    viewModel.startDownload(it)
                                }
                            }
                        }
                    }
                    installBtn.visibility = View.GONE
                }
                else -> {
                    animateFadeOut(spinner)
                    downloadBtn.isEnabled = true
                    installBtn.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Calls detach on the view model once the fragment leaves its activity, pairing with the
     * repository setup in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        viewModel.detach()
    }

    /**
     * Runs before onCreate and onViewCreated, so the downloads repository is configured before any
     * view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.configureDownloadsRepo(context)
    }

    /**
     * Reached only from the guide button, which is shown only when guideUrl is non-null. The
     * content is read again at click time.
     */
    private fun goToGuide() = safeNavigateFromNavController(
        DetailFragmentDirections.actionDetailFragmentToGuideFragment(
            viewModel.content.value!!.guideUrl!!
        ),
    )

}
