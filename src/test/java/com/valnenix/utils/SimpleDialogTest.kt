/*
 * Checks SimpleDialog.runFlow as a suspend call started with startCoroutine and a plain
 * Continuation, so the test sees when it returns without any coroutine library. The first test
 * expects the title, message and button, and a return only after the positive button, having run
 * its action once. The second shows that cancelling the dialog, or running on a finishing
 * activity, returns without calling the action.
 */
package com.valnenix.utils

import android.app.AlertDialog
import android.os.Looper.getMainLooper
import com.valnenix.gun_mod.ExampleActivity
import com.valnenix.gun_mod.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class SimpleDialogTest {
    @Test
    fun showsTitleMessageButtonAndReturnsOnButton() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        var positive = 0
        var returned = false
        // The suspend lambda runs up to the open dialog and suspends there; the continuation
        // records the result once it resumes.
        suspend {
            SimpleDialog(R.string.err_timeout_title, R.string.err_timeout, R.string.btn_retry).runFlow(activity) { positive++ }
        }.startCoroutine(Continuation(EmptyCoroutineContext) { returned = it.isSuccess })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Taking too long", shadowOf(dialog).title)
        assertEquals(activity.getString(R.string.err_timeout), shadowOf(dialog).message)
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Retry", button.text)
        // Still false: runFlow stays suspended while the dialog is open.
        assertFalse(returned)
        button.performClick()
        // Idling lets the click's posted work run so the coroutine can resume.
        shadowOf(getMainLooper()).idle()
        assertEquals(1, positive)
        assertTrue(returned)
    }

    @Test
    fun returnsWithoutPositiveWhenCancelledOrActivityFinishing() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        var positive = 0
        var returned = 0
        fun run() = suspend {
            SimpleDialog(R.string.err_timeout_title, R.string.err_timeout, R.string.btn_retry).runFlow(activity) { positive++ }
        }.startCoroutine(Continuation(EmptyCoroutineContext) { if (it.isSuccess) returned++ })
        run()
        // A cancel instead of a button press: returned rises, but positive stays 0.
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        shadowOf(getMainLooper()).idle()
        assertEquals(1, returned)
        activity.finish()
        // With the activity finishing, run returns at once; no idle is needed before the count
        // check.
        run()
        assertEquals(2 to 0, returned to positive)
    }
}
