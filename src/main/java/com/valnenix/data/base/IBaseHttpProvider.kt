package com.valnenix.data.base

/**
 * Very simple interface for  an base http provider. Used to share data using an api or a json
 * url.
 *
 * @ JsonContent - is the root file structure defining json content.
 */
interface IBaseHttpProvider<JsonContent> {
    /**
     * Suspends until url is fetched and mapped; BaseHttpProvider narrows the result to non-null.
     */
    suspend fun load(url: String): JsonContent?
}
