/*
 * Shows content loaded through a ContentViewModel, fading a preloader and a content area in or out
 * as the view model's state changes. onViewCreated binds the layout, reads the content URL from
 * the arguments, finds both views and starts observing the state. Subclasses start loading through
 * loadContentIfNotLoaded, and the failure dialogs retry with the same URL. It also offers helpers
 * that show a native ad dialog before a follow-up action and that request an in-app review, which
 * needs prepareForReview to run first.
 */
package com.valnenix.gun_mod.basicui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.valnenix.data.base.IBaseHttpProvider
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.databinding.ContentFragmentBinding
import com.valnenix.gun_mod.views.ads.NativeAdDialogFragment
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * layoutRes goes to the Fragment constructor. If a custom layout lacks the preloader or
 * content_area ids, findViewById returns null and the fade helpers do nothing.
 */
open class ContentFragment<T, ContentProvider : IBaseHttpProvider<T>>(
    val layoutRes: Int = R.layout.content_fragment
) : Fragment(layoutRes) {
    /**
     * Cleared in onDestroyView so the fragment holds no reference to a destroyed view.
     */
    private var _binding: ContentFragmentBinding? = null

    /**
     * Set only by prepareForReview; reading it earlier, as requestReview does, throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var reviewManager: ReviewManager
    /**
     * Valid only from onViewCreated to onDestroyView; outside that the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment by viewModels(), so its state outlives view recreation.
     */
    open val viewModel: ContentViewModel<T, ContentProvider> by viewModels()

    private var preloader: View? = null
    private var contentArea: View? = null
    /**
     * Kept when the arguments lack the url key; otherwise parseArguments replaces it.
     */
    open var contentUrl = "https://example.com"
    /**
     * Milliseconds, shared by fade-in and fade-out.
     */
    private val animShortDuration = 900L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = ContentFragmentBinding.bind(view)
        // Runs before any load can be triggered, so contentUrl already holds the argument value.
        parseArguments()
        preloader = view.findViewById(R.id.preloader)
        contentArea = view.findViewById(R.id.content_area)

        // Tied to viewLifecycleOwner, so updates stop at onDestroyView, when _binding is cleared.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                ContentViewModel.ViewState.Loading -> {
                    hideWaitingTooLong()
                    showLoading()
                }
                ContentViewModel.ViewState.LoadingTooLong -> {
                    showWaitingTooLong()
                }
                ContentViewModel.ViewState.Failure -> {
                    hideLoading()
                    hideWaitingTooLong()
                    showGeneralFailureDialog()
                }
                ContentViewModel.ViewState.FailureTimeout -> {
                    hideLoading()
                    hideWaitingTooLong()
                    showFailureTimeoutDialog()
                }
                ContentViewModel.ViewState.Success -> {
                    hideLoading()
                    hideWaitingTooLong()
                    showContent()
                }
                // Views keep their layout alpha until the first real state arrives.
                ContentViewModel.ViewState.Initial, null -> { /* ignore */
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun hideWaitingTooLong() {
        // Do nothing for now
    }

    private fun showWaitingTooLong() {
        // Do nothing for now
    }

    private fun parseArguments() {
        // If the key holds null, getString returns the current contentUrl, so the value is
        // unchanged.
        if (arguments != null && requireArguments().containsKey(ARGS_CONTENT_URL_KEY)) {
            contentUrl = requireArguments().getString(ARGS_CONTENT_URL_KEY, contentUrl)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Do Nothing by default

    }

    /**
     * Results come back through the state observer set up in onViewCreated.
     */
    protected fun loadContentIfNotLoaded() {
        viewModel.load(contentUrl)
    }

    private fun showContent() {
        contentArea?.let {
            animateFadeIn(it)
        }
    }

    private fun hideLoading() {
        preloader?.let {
            animateFadeOut(it)
        }
    }

    private fun showLoading() {
        preloader?.let {
            animateFadeIn(it)
        }
    }

    /**
     * Only alpha changes, so a faded-out view still takes up layout space and stays in the
     * hierarchy.
     */
    fun animateFadeIn(view: View?) {
        if (view == null) return
        view.animate().alpha(1F).setDuration(animShortDuration).start()
    }

    fun animateFadeOut(view: View?) {
        if (view == null) return
        view.animate().alpha(0F).setDuration(animShortDuration).start()
    }

    protected fun showGeneralFailureDialog() {
        // context is null once the fragment is detached, and then no dialog is shown.
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.err_loading_failure_title)
                .setMessage(R.string.err_loading_failure)
                .setPositiveButton(R.string.btn_retry) { dialog: DialogInterface?, id: Int ->
                    viewModel.load(contentUrl)
                }.show()
        }
    }

    protected fun showFailureTimeoutDialog() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.err_timeout_title)
                .setMessage(R.string.err_timeout)
                .setPositiveButton(R.string.btn_retry) { dialog: DialogInterface?, id: Int ->
                    viewModel.load(contentUrl)
                }.show()
        }
    }

    fun afterAdDialog(nextAction: () -> Unit) {
        // Runs in lifecycleScope, so the launch is cancelled if the fragment is destroyed first;
        // nextAction is handed to the dialog to run.
        lifecycleScope.launch {
            NativeAdDialogFragment(
                requireActivity(),
                "ca-app-pub-0000000000000000/0000000000",
                "ca-app-pub-0000000000000000/1111111111",
                nextAction
            ).show(parentFragmentManager ?: return@launch, "")
        }
    }

    /**
     * Must be called before requestReview.
     */
    fun prepareForReview() {
        context?.let {
            reviewManager = ReviewManagerFactory.create(it)
        }
    }

    /**
     * Suspends until the review-flow request settles. The ReviewInfo it resumes with is discarded,
     * and a failure is rethrown to the caller.
     */
    suspend fun requestReview() {
        suspendCoroutine<ReviewInfo> { cont ->
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                // Failures are delivered by the failure listener below
                if (task.isSuccessful) {
                    cont.resume(task.result)
                }
            }
            request.addOnFailureListener { exception ->
                cont.resumeWithException(exception)
            }.addOnSuccessListener { }
        }
    }

    companion object {
        /**
         * Argument key that parseArguments reads into contentUrl.
         */
        const val ARGS_CONTENT_URL_KEY = "url"
    }
}
