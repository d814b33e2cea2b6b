package com.valnenix.ump

import android.app.Activity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * See [GDPRFlow.runFlow] for an overview of the GDPR flow.
 * @param underAgeOfConsent Tags the consent request for users under the age of consent.
 */
class GDPRFlow(
    private val activity: Activity,
    private val underAgeOfConsent: Boolean = false,
    private val debugGeography: DebugGeography? = null,
    private val debugDeviceId: String? = null,
    // Resets the stored consent information before the first request.
    private var resetFirst: Boolean = false
) {

    class FlowResult(val isRequired: Boolean, val isConsent: Boolean)
    open class GDPRFlowException(message: String) : Exception(message)
    enum class DebugGeography { Disabled, European, NotEuropean; }

    /**
     * Delivers the result as soon as it is available.
     * If a form is required to be displayed and is dismissed, the next form is immediately invoked.
     */
    @Throws(GDPRFlowException::class)
    private fun requestConsentForm(then: (FlowResult) -> Unit) {
        // A finishing or destroyed activity cannot host a form, so this reports consent as
        // required but not given without asking.
        if (activity.isFinishing || activity.isDestroyed) {
            then(FlowResult(true, false))
            return
        }

        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        // The reset happens at most once per instance. Clearing the flag stops the recursive call
        // after a dismissed form from wiping the choice just made.
        if (resetFirst) {
            consentInformation.reset()
            resetFirst = false
        }

        // Requests information about your consent obligations and loads consent form (if necessary)
        consentInformation.requestConsentInfoUpdate(
            activity,
            consentRequestParameters(),
            {
                // No consent form available, so consent is not required.
                if (!consentInformation.isConsentFormAvailable) {
                    then(FlowResult(false, true))
                } else {
                    // Any status other than the three named ones counts as required without
                    // consent.
                    when (consentInformation.consentStatus) {
                        ConsentInformation.ConsentStatus.NOT_REQUIRED ->
                            then(FlowResult(false, true))
                        ConsentInformation.ConsentStatus.REQUIRED -> {
                            UserMessagingPlatform.loadConsentForm(
                                activity,
                                {
                                    it.show(
                                        activity,
                                        {
                                            // After dismissal, consent info is requested again, so
                                            // a completed form now reads OBTAINED, and a
                                            // still-required form is shown again.
                                            requestConsentForm(then)
                                        }
                                    )
                                }, { then(FlowResult(true, false)) }

                            )
                        }
                        ConsentInformation.ConsentStatus.OBTAINED ->
                            then(FlowResult(true, true))
                        else ->
                            then(FlowResult(true, false))
                    }
                }
            },
            // Consent info update failed...
            { then(FlowResult(true, false)) })
    }

    /**
     * Coroutine-based implementation of making sure if a consent form
     * needs to be shown, and if so, shows it and returns user choice.
     *
     * This method may return to two states:
     *
     * ```
     * {
     *  isRequired: False
     *  isConsent: True
     * }
     *
     * {
     *  isRequired: True
     *  isConsent: TRUE if consent was obtained, FALSE otherwise or on error.
     * }
     * ```
     */
    @Throws(GDPRFlowException::class)
    suspend fun runFlow(): FlowResult {
        return suspendCoroutine { continuation ->
            try {
                // The catch covers only exceptions thrown synchronously here. Failures reported
                // through the callbacks already resume with required but not given.
                requestConsentForm {
                    continuation.resume(it)
                }
            }
            // On failure, report consent as required but not given.
            catch (e: Exception) {
                continuation.resume(FlowResult(true, false))
            }
        }
    }

    private fun consentRequestParameters() : ConsentRequestParameters {
        val params = ConsentRequestParameters.Builder()
        params.setTagForUnderAgeOfConsent(underAgeOfConsent)
        // Debug settings are attached only when a debug geography or a debug device id was given.
        if(debugGeography != null || debugDeviceId != null) {
            params.setConsentDebugSettings(buildConsentDebugSettings())
        }
        return params.build()
    }

    private fun buildConsentDebugSettings() : ConsentDebugSettings {
        val debug = ConsentDebugSettings.Builder(activity)
        debugDeviceId?.let { id ->
            debug.addTestDeviceHashedId(id)
        }
        // Disabled and null both fall through to the disabled debug geography.
        when(debugGeography) {
            DebugGeography.European -> debug.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            DebugGeography.NotEuropean -> debug.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)
            else -> debug.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED)
        }
        return debug.build()
    }

}
