/*
 * Holds an untyped result object, as returned by presentFlow overrides.
 */
package com.valnenix.ads.base

class AdFlowResult(public val result : Any)
