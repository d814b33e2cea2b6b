/*
 * Runs GDPRFlow four times on one activity and checks the pair of isRequired and isConsent after
 * each run. Outside the European debug geography, consent is not required. With that geography, a
 * reset run shows the form and ends with consent, a later run without reset keeps it, and once the
 * activity is finishing the result has consent false.
 */
package com.valnenix.ump

import com.valnenix.ads.awaitMain
import com.valnenix.gun_mod.ExampleActivity
import com.valnenix.ump.GDPRFlow.DebugGeography.European
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GDPRFlowTest {
    @Test
    fun consentRequiredOnlyInEuropeThenObtained() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // Each pair gives required first and consent second; for example, true to false means
        // consent is required but not held.
        fun run(flow: GDPRFlow) = awaitMain { flow.runFlow() }.let { it.isRequired to it.isConsent }
        assertEquals(false to true, run(GDPRFlow(activity, resetFirst = true)))
        // consent is obtained only by showing the form
        assertEquals(true to true, run(GDPRFlow(activity, debugGeography = European, debugDeviceId = "id", resetFirst = true)))
        assertEquals(true to true, run(GDPRFlow(activity, debugGeography = European)))
        activity.finish()
        assertEquals(true to false, run(GDPRFlow(activity, debugGeography = European)))
    }
}
