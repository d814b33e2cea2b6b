// Stand-in for the Google User Messaging Platform (UMP) SDK, which no registry here serves: no
// consent server; showing a form records consent and posts the dismissal to the main thread.
package com.google.android.ump

import android.app.Activity
import android.os.Handler
import android.os.Looper

class ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }

    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener) {
        ConsentInformation.obtained = true
        Handler(Looper.getMainLooper()).post { onDismissed.onConsentFormDismissed(null) }
    }
}

class FormError(val errorCode: Int, val message: String)
