// Stand-in for the Google User Messaging Platform (UMP) SDK, which no registry here serves: no
// consent server; the debug geography stands for the user's region. Geography 1 (European) makes
// the form available and the status REQUIRED until a form is shown, then OBTAINED (kept in the
// process until reset()); any other request gives NOT_REQUIRED and no form.
package com.google.android.ump

import android.app.Activity
import android.os.Handler
import android.os.Looper

class ConsentInformation internal constructor() {
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    private var requested = false
    private var european = false

    val isConsentFormAvailable: Boolean
        get() = european

    val consentStatus: Int
        get() = when {
            !requested -> ConsentStatus.UNKNOWN
            !european -> ConsentStatus.NOT_REQUIRED
            obtained -> ConsentStatus.OBTAINED
            else -> ConsentStatus.REQUIRED
        }

    /** Posts onSuccess to the main thread, after taking the region from the debug geography. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post {
            requested = true
            european = params.consentDebugSettings?.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    fun reset() {
        requested = false
        european = false
        obtained = false
    }

    companion object {
        /** Set once a form has been shown; kept in the process until reset(). */
        internal var obtained = false
    }
}
