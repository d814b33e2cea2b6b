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
        // Resumes only from the positive button; if the activity is finishing or destroyed, or the
        // dialog is cancelled otherwise, this call stays suspended.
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
                builder.show()
            }
        }
    }
}
