package com.valnenix.data.detail

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Main detail content dataclass. Define common structure available from the detail page.
 * Map json to given variable.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class DetailContent(
    @JsonProperty("title")
    val title: String?,

    @JsonProperty("description")
    val description: String?,

    @JsonProperty("thumbnail")
    val thumbnail: String?,

    @JsonProperty("version")
    val version: String?,

    @JsonProperty("author")
    val author: String?,

    @JsonProperty("bp")
    val behaviorPackUrl: String?,

    @JsonProperty("rp")
    val resourcePackUrl: String?,

    @JsonProperty("mcworld")
    val mcWorldUrl: String?,

    @JsonProperty("mcpack")
    val mcPackUrl: String?,

    @JsonProperty("rank")
    val rank: Int?,

    @JsonProperty("guide_url")
    val guideUrl: String?,
)
