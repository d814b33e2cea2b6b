/*
 * Parses a JSON array string into a list of Item for BaseHttpProvider.
 */
package com.valnenix.data.list

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.valnenix.data.base.BaseHttpProvider

class ListProvider : BaseHttpProvider<List<Item>>() {
    override fun objectMapper(jsonData: String): List<Item> {
        // readValue takes List<Item> from the return type; a new mapper is built on each call.
        return jacksonObjectMapper().readValue(jsonData)
    }
}
