/*
 * Groups the ad unit IDs for each ad slot as compile-time constants in one companion object.
 */
package com.valnenix.gun_mod

class AdSettings {

    companion object {
        /**
         * Each value is a const String, so it is copied into every place that reads it.
         */
        const val APP_OPEN_AID = "YOUR_APP_OPEN_AD_UNIT_ID"
        const val NATIVE_ADS_AID = "YOUR_NATIVE_AD_UNIT_ID"
        const val NORMAL_INTERSTITIAL_AID = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        const val NATIVE_ADS_LIST_AID = "YOUR_NATIVE_LIST_AD_UNIT_ID"
        const val SPLASH_INTERSTITIAL_AID = "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID"
        const val NATIVE_ADS_DIALOG_AID = "YOUR_NATIVE_DIALOG_AD_UNIT_ID"
    }
}
