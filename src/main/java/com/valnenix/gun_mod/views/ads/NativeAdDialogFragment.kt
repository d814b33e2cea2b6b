package com.valnenix.gun_mod.views.ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.valnenix.ads.InterstitialAd
import com.valnenix.ads.base.BaseNativeAd
import com.valnenix.gun_mod.R
import com.valnenix.gun_mod.databinding.AdDialogBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This fragment will show either Native or Interstitial ad. Interstitial ad
 * will be loaded if Native is not ready to show.
 *
 * The idea of this dialog is to give user some time to read an
 * ad (and in case of video to give him perfect visibility over its content),
 * so rather then call nextAction in callback we add "next" after some
 * additional delay.
 */
class NativeAdDialogFragment(
//    various ad related
    val activity: Activity,
    val nativeAdUnit: String,
    val backfillInterstitialAdUnit: String,
    val nextAction: () -> Unit
) : DialogFragment(R.layout.ad_dialog) {
    companion object {
        val TAG = "NativeAdDialogFragment"
    }

    private var _binding: AdDialogBinding? = null
    /**
     * Throws if used before onCreateView. Nothing ever resets _binding to null.
     */
    private val binding get() = _binding!!

    /**
     * The wait in milliseconds before the next button works; 3000 is three seconds.
     */
    private val delayBeforeNext = 3000L

    private val interstitialAd = object : InterstitialAd(
        activity,
        backfillInterstitialAdUnit
    ) {
        // once the interstitial is gone (or failed to show) close the dialog and move on
        override var impressionCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                // Whether the interstitial fails to show or is closed, the dialog is closed and
                // the flow continues.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    safeDismiss()
                    nextAction()
                }

                override fun onAdDismissedFullScreenContent() {
                    safeDismiss()
                    nextAction()
                }
            }
    }

    private val nativeAd = BaseNativeAd(
        activity,
        nativeAdUnit
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AdDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // load
        // intentionally using Main and not Default for UI operations that needs to be called
        // in UI thread
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { userFlow() }
    }

    private suspend fun userFlow() {
        nativeAd.load()
        // If no native ad is ready, an interstitial is tried instead. If that is not ready either,
        // the dialog closes straight away.
        if (!nativeAd.isReadyToShowAds()) {
            interstitialAd.load()
            if (interstitialAd.isReadyToShowAds()) {
                interstitialAd.present()
            } else {
                // we cannot do anything else here but to .. you guessed it .. safe dismiss
                // and next action
                safeDismiss()
                nextAction()
            }
            // we don't need to do anything else but to return
            return
        }
        // else Ad is ready to show
        // get reference to Ad
        val view = binding.adView ?: return
        // The content is filled in before the view fades in, so it never shows empty.
        nativeAd.injectAdContent(view)

        // show the ad view
        binding.spinnerAd?.animate()?.alpha(0f)?.start()
        binding.adView?.animate()?.alpha(1f)?.start()
        // show next button after some time
        binding.nextBtnContainer?.visibility = View.VISIBLE
        binding.spinnerNextBtn?.animate()?.alpha(1f)?.start()
        // This suspends without blocking the main thread. Until it ends the next button has no
        // click listener, so taps do nothing.
        delay(delayBeforeNext)
        // once we added next button automatically allow user to click on it
        binding.nextBtn?.setOnClickListener {
            // clean the dialog
            safeDismiss()
            // and call next action
            nextAction()
        }
        // refresh next button
        binding.nextBtn?.animate()?.alpha(1f)?.start()
        // The button fades in as its loading spinner fades out.
        binding.spinnerNextBtn?.animate()?.alpha(0f)?.start()
    }

    /**
     * Safe way to dismiss this dialog which verifies that the hosting activity
     * is not finishing.
     */
    internal fun safeDismiss() {
        // check if activity is still "active"/"not finished"
        try {
            // While the activity is finishing the dialog is left alone, but callers still run
            // nextAction.
            if (!activity.isFinishing) {
                // if so, dismiss the dialog without any problem
                this@NativeAdDialogFragment.dismissAllowingStateLoss()
            }
        } catch (e: IllegalArgumentException) {
            // The exception is only logged, so callers carry on.
            Log.d(TAG, "IllegalArgumentException in safeDismiss.")
        }
    }

    // we don't allow to save any instance of this fragment!
    override fun onSaveInstanceState(outState: Bundle) = Unit
}
