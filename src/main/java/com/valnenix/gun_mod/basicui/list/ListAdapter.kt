/*
 * Feeds a RecyclerView from a list of ListItemSelect entries, building a content, small-ad or
 * large-ad row for each item type. Both ad holders share the same ad list. Binding goes through
 * IViewBinder, so every holder gets its item and then the fragment.
 */
package com.valnenix.gun_mod.basicui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnenix.ads.formats.InContentNativeAd
import com.valnenix.gun_mod.databinding.ListItemBinding
import com.valnenix.gun_mod.databinding.ListItemLargeAdBinding
import com.valnenix.gun_mod.databinding.ListItemSmallAdBinding

open class ListAdapter(private val listFragment: ListFragment,
                       private val items: List<ListItemSelect>,
                       private val adsBag: List<InContentNativeAd>
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The item type's integer form becomes the view type, and onCreateViewHolder turns it back
     * with fromInt, so the two mappings must agree.
     */
    override fun getItemViewType(position: Int): Int { return items[position].type.toInt() }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ListItemSelect.ItemType.fromInt(viewType)) {
            ListItemSelect.ItemType.Content -> ListItemViewHolder(ListItemBinding.inflate(inflater, parent, false))
            ListItemSelect.ItemType.SmallAd -> SmallAdViewHolder(ListItemSmallAdBinding.inflate(inflater, parent, false), adsBag)
            ListItemSelect.ItemType.LargeAd -> LargeAdViewHolder(ListItemLargeAdBinding.inflate(inflater, parent, false), adsBag)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires every holder type created above to implement IViewBinder. Content is
        // bound before the view, so an ad holder picks its ad before presenting it.
        val viewHolder = holder as IViewBinder
        viewHolder.bindContent(items[position])
        viewHolder.bindView(listFragment)
    }

}
