package com.valnenix.utils

import android.app.Activity
import android.app.AlertDialog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SimpleDialog(
        val title: Int,
        val message: Int,
        val buttonTitle: Int
) {
    suspend fun runFlow(context: Activity, positive: (() -> Unit)? = null) {
        // Resumes from the positive button, which alone runs positive, or when the dialog is
        // cancelled otherwise; if the activity is finishing or destroyed, it returns at once.
        suspendCoroutine<Unit> {
            if (!context.isFinishing && !context.isDestroyed) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setPositiveButton(buttonTitle) { _, _ ->
                    if (positive != null) {
                        positive()
                    }
                    it.resume(Unit)
                }
                builder.setOnCancelListener { _ -> it.resume(Unit) }
                builder.show()
            } else {
                it.resume(Unit)
            }
        }
    }
}
