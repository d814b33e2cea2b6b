/*
 * Holds the list screen's single url argument, which has a built-in default, and converts it to
 * and from a Bundle or a SavedStateHandle under the key "url". Both readers use the default when
 * the key is absent. Both throw IllegalArgumentException when the key is present but holds null.
 */
package com.valnenix.gun_mod.views.home

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NavigationListFragmentArgs(
  val url: String = "https://content.example/mods/list/fdeffdc8-1d8f-4fbb-9970-51c629d276c8/"
) : NavArgs {
  /**
   * For example, NavigationListFragmentArgs().toBundle() gives a bundle whose "url" is the default
   * list URL, and fromBundle on that bundle returns an equal args object.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["url"] = this.url
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NavigationListFragmentArgs {
      // The loader is set before any value is read, so the bundle unpacks its contents with this
      // class's class loader.
      bundle.setClassLoader(NavigationListFragmentArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        // A present but null value is an error, unlike a missing key, which falls back to the
        // default below.
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        __url = "https://content.example/mods/list/fdeffdc8-1d8f-4fbb-9970-51c629d276c8/"
      }
      return NavigationListFragmentArgs(__url)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavigationListFragmentArgs {
      val __url : String?
      if (savedStateHandle.contains("url")) {
        __url = savedStateHandle["url"]
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        __url = "https://content.example/mods/list/fdeffdc8-1d8f-4fbb-9970-51c629d276c8/"
      }
      return NavigationListFragmentArgs(__url)
    }
  }
}
