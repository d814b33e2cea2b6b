/*
 * Turns the detail JSON into a DetailContent through Jackson's Kotlin module, serving as the
 * objectMapper step of BaseHttpProvider.load.
 */
package com.valnenix.data.detail

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.valnenix.data.base.BaseHttpProvider

/**
 * Provider mapping the detail json to [DetailContent].
 */
class DetailProvider: BaseHttpProvider<DetailContent>() {
    /**
     * A new mapper is built on every call, and parse errors end the load as a failure.
     */
    @Throws(JsonProcessingException::class)
    override fun objectMapper(jsonData: String): DetailContent = jacksonObjectMapper().readValue(jsonData)
}
