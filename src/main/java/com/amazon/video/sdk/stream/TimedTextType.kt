package com.amazon.video.sdk.stream

import java.util.Locale

/**
 * SDK interface for Timedtext type information
 */
enum class TimedTextType {

    Caption,
    /**
     * Subtitles for the deaf and hard-of-hearing
     */
    SDH,

    Subtitle,

    Mandatory;


    companion object {
        /**
         * Case-insensitive with Locale.US. Null and unrecognised values map to Caption.
         */
        fun from(value: String?): TimedTextType {
            when (value?.lowercase(Locale.US) ?: "") {
                "subtitle" -> return Subtitle
                "mandatory" -> return Mandatory
                "sdh" -> return SDH
                "caption" -> return Caption
                else -> return Caption
            }
        }
    }
}
