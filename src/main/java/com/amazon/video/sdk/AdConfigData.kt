package com.amazon.video.sdk

/** A basic implementation of [AdConfig] with just the required fields */
data class AdConfigData(
    override val advertisingId: String,
    override val optOut: Boolean
) : AdConfig {
    companion object {
        /**
         * Opted out by default. The advertising ID is the four-character string "null", not a
         * Kotlin null.
         */
        val defaultConfig = AdConfigData("null", true)
    }
}
