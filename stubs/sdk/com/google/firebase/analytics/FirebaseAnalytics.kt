// Stand-in for Firebase Analytics (firebase-analytics), which no registry here serves: no
// analytics server; each event goes to the Android log, tag "FirebaseAnalytics", info level, as
// "name {k1=v1, k2=v2}" with the keys sorted ("name {}" without params).
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    object Event {
        const val SCREEN_VIEW = "screen_view"
        const val SELECT_CONTENT = "select_content"
        const val LEVEL_START = "level_start"
        const val LEVEL_END = "level_end"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
        const val CONTENT_TYPE = "content_type"
        const val ITEM_ID = "item_id"
        const val LEVEL_NAME = "level_name"
    }

    fun logEvent(name: String, params: Bundle?) {
        val keys = params?.keySet()?.sorted() ?: emptyList()
        @Suppress("DEPRECATION")
        val text = keys.joinToString(", ", "{", "}") { "$it=${params?.get(it)}" }
        Log.i("FirebaseAnalytics", "$name $text")
    }
}
