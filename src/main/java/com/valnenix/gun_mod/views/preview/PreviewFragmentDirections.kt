/*
 * Builds navigation requests from the preview screen. Each companion factory wraps its strings in
 * a private NavDirections record, whose actionId picks the navigation action and whose arguments
 * getter packs the strings into a Bundle under fixed keys.
 */
package com.valnenix.gun_mod.views.preview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valnenix.gun_mod.R

class PreviewFragmentDirections private constructor() {
  private data class ActionPreviewFragmentToDetailFragment(
    public val url: String,
    public val title: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_previewFragment_to_detailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The "url" and "title" keys are plain strings, so any reader must use the same names. A
        // new Bundle is built on each read, so callers never share one.
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
      }
  }

  private data class ActionPreviewFragmentToGuideFragment(
    public val url: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_previewFragment_to_guideFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  public companion object {
    public fun actionPreviewFragmentToDetailFragment(url: String, title: String): NavDirections =
        ActionPreviewFragmentToDetailFragment(url, title)

    public fun actionPreviewFragmentToGuideFragment(url: String): NavDirections =
        ActionPreviewFragmentToGuideFragment(url)
  }
}
