/*
 * Describes one list row: a content row with its item, or an ad row located by adIndex.
 */
package com.valnenix.gun_mod.basicui.list

import com.valnenix.data.list.Item

class ListItemSelect(val type: ItemType, val item: Item? = null, val adIndex: Int = -1) {
    enum class ItemType {
        Content,
        SmallAd,
        LargeAd;

        fun toInt() = when(this) {
            Content -> 0
            SmallAd -> 1
            LargeAd -> 2
        }

        companion object {
            /**
             * Relies on declaration order, which toInt mirrors.
             */
            fun fromInt(i: Int) = values()[i]
        }
    }
}
