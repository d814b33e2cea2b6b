// Stand-in for the Google User Messaging Platform (UMP) SDK, which no registry here serves: no
// consent server; the request parameters and debug settings only carry their values.
package com.google.android.ump

import android.content.Context

class ConsentRequestParameters(
    val tagForUnderAgeOfConsent: Boolean,
    val consentDebugSettings: ConsentDebugSettings?
) {
    class Builder {
        private var underAge = false
        private var debugSettings: ConsentDebugSettings? = null

        fun setTagForUnderAgeOfConsent(underAgeOfConsent: Boolean): Builder {
            underAge = underAgeOfConsent
            return this
        }

        fun setConsentDebugSettings(settings: ConsentDebugSettings): Builder {
            debugSettings = settings
            return this
        }

        fun build(): ConsentRequestParameters = ConsentRequestParameters(underAge, debugSettings)
    }
}

class ConsentDebugSettings(val debugGeography: Int, val testDeviceHashedIds: List<String>) {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
        const val DEBUG_GEOGRAPHY_NOT_EEA = 2
    }

    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        private val deviceIds = mutableListOf<String>()

        /**
         * This stub only stores the hashed IDs, and its consent information applies the debug
         * geography on any device; UMP applies it only on listed test devices or emulators.
         */
        fun addTestDeviceHashedId(hashedId: String): Builder {
            deviceIds += hashedId
            return this
        }

        fun setDebugGeography(debugGeography: Int): Builder {
            geography = debugGeography
            return this
        }

        fun build(): ConsentDebugSettings = ConsentDebugSettings(geography, deviceIds.toList())
    }
}
