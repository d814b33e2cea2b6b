/*
 * Builds navigation actions out of the detail screen: each companion factory wraps one string
 * argument in a private data class whose actionId names the target action and whose arguments
 * property packs that string into a fresh Bundle under a fixed key, so callers only see
 * NavDirections.
 */
package com.valnenix.gun_mod.views.detail

import android.os.Bundle
import androidx.navigation.NavDirections

class DetailFragmentDirections private constructor() {
  private data class ActionDetailFragmentToMinecraftTheGame(
    public val `data`: String
  ) : NavDirections {
    public override val actionId: Int = com.valnenix.gun_mod.R.id.action_detailFragment_to_minecraftTheGame

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "data" must match the argument name the destination reads, and a new Bundle is
        // built on every access of arguments.
        result.putString("data", this.data)
        return result
      }
  }

  private data class ActionDetailFragmentToGuideFragment(
    public val url: String
  ) : NavDirections {
    public override val actionId: Int = com.valnenix.gun_mod.R.id.action_detailFragment_to_guideFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  public companion object {
    public fun actionDetailFragmentToMinecraftTheGame(`data`: String): NavDirections =
        ActionDetailFragmentToMinecraftTheGame(data)

    public fun actionDetailFragmentToGuideFragment(url: String): NavDirections =
        ActionDetailFragmentToGuideFragment(url)

  }
}
