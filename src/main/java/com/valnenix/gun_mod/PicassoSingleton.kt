/*
 * Exposes one shared Picasso instance, taken from Picasso.get() when the companion object
 * initializes.
 */
package com.valnenix.gun_mod

import com.squareup.picasso.Picasso

class PicassoSingleton {

    companion object {
        val instance: Picasso
            get() = picassoInstance

        val picassoInstance: Picasso = Picasso.get()
    }
}
