/*
 * Holds one subtitle preference as a language plus subtype, and converts lists of these
 * preferences to and from JSON with the shared Jackson mapper. Both converters return null for
 * null input and rethrow any mapper failure as IllegalArgumentException with the original cause.
 */
package com.amazon.video.sdk.stream

import com.amazon.avod.json.JacksonCache
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference

/**
 * Kotlin callers that omit subType get Dialog; data-class equality compares both language and
 * subType.
 */
data class TimedTextStreamMatcher @JsonCreator constructor(
    @JsonProperty(value = "language") override val language: String,
    @JsonProperty(value = "subType") val subType: TimedTextSubtype = TimedTextSubtype.Dialog
) : StreamMatcher {
    companion object {
        @Throws(IllegalArgumentException::class)
        fun fromJSON(json: String?): List<TimedTextStreamMatcher>? {
            if (json == null) {
                return null
            }
            try {
                // The anonymous TypeReference keeps the element type at runtime, so Jackson builds
                // TimedTextStreamMatcher objects rather than generic maps.
                return JacksonCache.OBJECT_MAPPER.readValue(json, object : TypeReference<List<TimedTextStreamMatcher>>() {})
            } catch (e: Exception) {
                throw IllegalArgumentException("s failed to deserialize", e)
            }
        }

        @Throws(IllegalArgumentException::class)
        fun toJSON(matchers: List<TimedTextStreamMatcher>?): String? {
            if (matchers == null) {
                return null
            }
            try {
                return JacksonCache.OBJECT_MAPPER.writeValueAsString(matchers)
            } catch (e: Exception) {
                throw IllegalArgumentException("matchers failed to serialize", e)
            }
        }
    }
}
