/*
 * Builds the request for the route from the home list to the preview screen: the public factory
 * wraps url and title in a private NavDirections that carries that route's action id.
 */
package com.valnenix.gun_mod.views.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valnenix.gun_mod.R

class NavigationListFragmentDirections private constructor() {
  private data class ActionHomeFragmentToPreviewFragment(
    val url: String,
    val title: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_previewFragment

    /**
     * A new bundle is built on every read, with both values stored under "url" and "title".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun actionHomeFragmentToPreviewFragment(url: String, title: String): NavDirections =
        ActionHomeFragmentToPreviewFragment(url, title)
  }
}
