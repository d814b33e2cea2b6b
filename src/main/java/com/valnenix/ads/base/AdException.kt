/*
 * Ad error exception with a numeric code, -1 when none is given.
 */
package com.valnenix.ads.base

open class AdException(public val code: Int = -1, override val message: String)
    : Exception(message)
