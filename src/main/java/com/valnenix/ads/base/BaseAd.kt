package com.valnenix.ads.base

import android.content.Context

/*BASE CLASS for all the other Ad classes */
abstract class BaseAd(val context: Context, val adUnit: String){
    companion object {
        const val TAG = "Ad" //debug tag
    }

    @Throws(AdLoadingException::class)
    abstract suspend fun load()

    /**
     * Returns false unless a subclass overrides it to report a loaded ad.
     */
    open fun isReadyToShowAds() : Boolean {
        return false;
    }

    open suspend fun presentFlow() : AdFlowResult? {
        return null;
    }

    open fun present() {
        // Subclasses that do not override this throw when it is called.
        throw NotImplementedError()
    }

}
