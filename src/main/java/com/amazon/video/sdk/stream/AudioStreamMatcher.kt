/*
 * Describes an audio preference as a language plus a subtype, which the JSON constructor builds
 * and which falls back to Dialog through the constructor default. The companion converts whole
 * preference lists to and from JSON through a shared object mapper. In both directions null input
 * gives null, and any mapper failure is rethrown as IllegalArgumentException with the original
 * exception as its cause.
 */
package com.amazon.video.sdk.stream

import com.amazon.avod.json.JacksonCache
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Supports matching against an AudioStream with the ability to be matched against, de / serialized, and support defaults.
 */
data class AudioStreamMatcher @JsonCreator constructor(
    @JsonProperty("language") override val language: String,
    @JsonProperty("subType") val subType: AudioType = AudioType.Dialog
) : StreamMatcher {

    companion object {
        fun fromJSON(json: String?): List<AudioStreamMatcher>? {
            json?.let {
                return try {
                    // The anonymous TypeReference keeps the element type at runtime, so Jackson
                    // builds AudioStreamMatcher objects instead of generic maps.
                    JacksonCache.OBJECT_MAPPER.readValue(json, object : TypeReference<List<AudioStreamMatcher>>() {})
                } catch (ex: Exception) {
                    throw IllegalArgumentException(
                        "s failed to deserialize",
                        ex
                    )
                }
            }
            // Reached only for null input; a null string yields null rather than an empty list.
            return null
        }

        fun toJSON(matchers: List<AudioStreamMatcher>?): String? {
            matchers?.let {
                return try {
                    JacksonCache.OBJECT_MAPPER.writeValueAsString(matchers)
                } catch (ex: Exception) {
                    throw IllegalArgumentException(
                        "matchers failed to serialize",
                        ex
                    )
                }
            }
            return null
        }
    }
}
