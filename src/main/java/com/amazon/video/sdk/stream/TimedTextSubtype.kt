package com.amazon.video.sdk.stream

import java.util.Locale

/**
 * SDK interface for Timedtext subtype information
 */
enum class TimedTextSubtype {
    Commentary,


    /**
     * Contains a description of visual action in the audio narrative for visually impaired users
     */
    Descriptive, //For audio description of videos


    /**
     * Contains a transcript of the audio of a video.
     */
    Dialog;

    companion object {
        /**
         * Lowercased with Locale.US so matching does not depend on the device locale. Null and
         * unknown values map to Dialog.
         */
        fun from(value: String?): TimedTextSubtype {
            when (value?.lowercase(Locale.US) ?: "") {
                "descriptive" -> return Descriptive
                "dialog" -> return Dialog
                "commentary" -> return Commentary
                else -> return Dialog
            }
        }
    }
}
