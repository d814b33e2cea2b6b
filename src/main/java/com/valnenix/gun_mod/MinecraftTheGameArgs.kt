/*
 * Carries one required, non-null String argument named "data" for a navigation destination. It
 * converts that argument to and from a Bundle or a SavedStateHandle under the same key. Both
 * readers throw IllegalArgumentException for a missing key and for a null value, so every built
 * instance holds a string.
 */
package com.valnenix.gun_mod

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MinecraftTheGameArgs(
    val `data`: String
) : NavArgs {
    /**
     * Returns a fresh Bundle on each call, and fromBundle reads it back into an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("data", this.`data`)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("data", this.`data`)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MinecraftTheGameArgs {
            // The class loader is set before any read, so the bundle unparcels its contents with
            // this app's classes.
            bundle.classLoader = MinecraftTheGameArgs::class.java.classLoader
            val __data : String?
            if (bundle.containsKey("data")) {
                __data = bundle.getString("data")
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return MinecraftTheGameArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MinecraftTheGameArgs {
            val __data : String?
            if (savedStateHandle.contains("data")) {
                __data = savedStateHandle["data"]
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return MinecraftTheGameArgs(__data)
        }
    }
}
