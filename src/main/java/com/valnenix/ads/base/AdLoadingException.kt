/*
 * AdException subtype that native ad loading raises and catches on failure.
 */
package com.valnenix.ads.base

class AdLoadingException(code : Int = -1, message : String) : AdException(code, message)
