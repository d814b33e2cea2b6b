/*
 * Lets the list adapter fill any row holder the same way, content first and then view.
 */
package com.valnenix.gun_mod.basicui.list

interface IViewBinder {
    fun bindView(fragment: ListFragment)
    fun bindContent(content: Any?)
}
