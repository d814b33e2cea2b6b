/*
 * Holds one list entry mapped from JSON: its url and title, plus a thumbnail link that can be
 * null.
 */
package com.valnenix.data.list

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
data class Item(
    @JsonProperty("url")
    val url: String,

    @JsonProperty("title")
    val title: String,

    @JsonProperty("thumbnail")
    val thumbnailUrl: String?
)
