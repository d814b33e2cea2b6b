/*
 * Runs a one-off content load and reports its progress through LiveData. load posts Loading,
 * starts a watchdog and collects getLoadingFlow within an overall 15 s limit. The flow gives
 * preloadAds up to 2 s and then asks contentProvider for the content within 10 s. The first
 * emitted value cancels the watchdog and posts Success or Failure, while an IOException or a
 * timeout posts Failure or FailureTimeout. configureContentProvider must be called before load,
 * because both dereference contentProvider with !!.
 */
package com.valnenix.gun_mod.basicui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.valnenix.data.base.IBaseHttpProvider
import java.io.IOException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

open class ContentViewModel<T, ContentProvider: IBaseHttpProvider<T>>: ViewModel() {

    val contentLoadingTimeoutMs = 10000L
    val adLoadingTimeoutMs = 2000L
    val loadingTooLongTimeoutMs = 5000L
    val overallLoadingTimeoutMs = 15000L

    open suspend fun preloadAds() {
        // Subclasses override this with their ad preloading logic
    }

    var ad = MutableLiveData<Unit>().apply { value = null }
    open fun getLoadingFlow(url: String): Flow<T?> = flow {
        // If preloadAds runs past 2 s it is cancelled and null is returned, so the content still
        // loads; the worst case is 2 s plus 10 s, which is 12 s and stays under the 15 s overall
        // limit.
        withTimeoutOrNull(adLoadingTimeoutMs) {
            Log.d(TAG, "Started loading ads...")
            preloadAds()
        }

        // If loading takes over 10 s this throws TimeoutCancellationException, which load reports
        // as FailureTimeout.
        withTimeout(contentLoadingTimeoutMs) {
            Log.d(TAG, "Started loading a content...")
            // A null result is emitted too and reported as a failure by the collector
            emit(contentProvider!!.load(url))
        }
    }

    var content = MutableLiveData<T>().apply { value = null }

    var state = MutableLiveData<ViewState>().apply { value = ViewState.Initial }

    internal var contentProvider: ContentProvider? = null


    /**
     * Runs on the main dispatcher after content and Success have been posted.
     */
    open fun onContentLoaded(loaded: T) {}

    open fun load(url: String) {
        // Fails with a NullPointerException right here, before any coroutine starts, if no
        // provider was configured.
        with(contentProvider!!) {
            state.postValue(ViewState.Loading)
        }

        viewModelScope.launch(Dispatchers.Main) {
            // async inherits the main dispatcher, so the watchdog reads state.value on the main
            // thread.
            val watchdogAwaiting = async {
                loadingWatchDog()
            }

            try {
                withTimeout(overallLoadingTimeoutMs) {
                    collectTheLoadingFlow(url, watchdogAwaiting)
                }
            } catch (e: IOException) {
                state.postValue(ViewState.Failure)
                Log.d(TAG, ":( Uh! The content loading has failed with IOException $e")
            } catch (e: TimeoutCancellationException) {
                state.postValue(ViewState.FailureTimeout)
                Log.d(TAG, ":( Oh. Loading has timed out.")
            } finally {
                // Without this cancellation, the watchdog could still fire after a failure had
                // already been reported.
                watchdogAwaiting.cancel()
            }
        }
    }

    private suspend fun collectTheLoadingFlow(url: String, deferred: Deferred<Unit>) {
        getLoadingFlow(url).collect {
            // The watchdog is cancelled first because postValue is asynchronous, so state.value
            // may still read Loading and the watchdog would then overwrite the result with
            // LoadingTooLong.
            deferred.cancel()
            if (it == null) {
                state.postValue(ViewState.Failure)
                Log.d(TAG, ":( Uh! The content loading has failed.")
            } else {
                content.postValue(it)
                state.postValue(ViewState.Success)
                onContentLoaded(it)
                Log.d(TAG, "Yay! Loaded successfully!")
            }
        }
    }

    // Switches to LoadingTooLong if the content is still loading after the delay
    private suspend fun loadingWatchDog() {
        delay(loadingTooLongTimeoutMs)
        Log.d(TAG, "Watchdog awaiting.")
        // Only Loading changes to LoadingTooLong; a state that is already final stays as it is.
        if (state.value == ViewState.Loading) {
            Log.d(TAG, "It took too long to load the view!")
            state.postValue(ViewState.LoadingTooLong)
        }
    }

    fun configureContentProvider(contentProvider: ContentProvider) {
        this.contentProvider = contentProvider
    }

    fun analytics(): FirebaseAnalytics = Firebase.analytics

    enum class ViewState {
        Initial,
        Loading,
        LoadingTooLong,
        Success,
        Failure,
        FailureTimeout,
    }

    companion object {
        const val TAG = "ContentViewModel"
    }
}
