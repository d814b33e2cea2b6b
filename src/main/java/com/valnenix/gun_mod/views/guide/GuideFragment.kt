/*
 * Provides a fragment that inherits all of WebViewFragment's behavior and adds no members.
 */
package com.valnenix.gun_mod.views.guide

import com.valnenix.gun_mod.basicui.WebViewFragment

class GuideFragment : WebViewFragment()
