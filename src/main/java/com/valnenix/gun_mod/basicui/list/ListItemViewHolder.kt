/*
 * Shows one list row. bindContent stores a ListItemSelect, and bindView then writes the item's
 * title, loads its thumbnail through PicassoSingleton and sends thumbnail taps to the fragment's
 * onItemSelected. bindContent must run first, or bindView shows nothing.
 */
package com.valnenix.gun_mod.basicui.list

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valnenix.gun_mod.PicassoSingleton
import com.valnenix.gun_mod.databinding.ListItemBinding

class ListItemViewHolder(val view: ListItemBinding) : RecyclerView.ViewHolder(view.root),
    IViewBinder {
    var content: ListItemSelect? = null
    var title: TextView = view.title
    private var thumbnail: ImageView = view.preview

    override fun bindView(fragment: ListFragment) {
        // If no content or item is set, this returns early and the row keeps its earlier title,
        // image and listener.
        val item = content?.item ?: return
        title.text = item.title
        PicassoSingleton.instance.load(item.thumbnailUrl).into(thumbnail)

        thumbnail.setOnClickListener {
            fragment.onItemSelected(content!!)
        }
    }

    override fun bindContent(content: Any?) {
        this.content = content as ListItemSelect
    }
}
