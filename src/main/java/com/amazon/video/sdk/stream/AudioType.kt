/*
 * Classifies audio tracks and converts between each constant and its lowercase name.
 */
package com.amazon.video.sdk.stream

import java.util.Locale

/**
 * Audio type classification
 */
enum class AudioType {
    Commentary, Descriptive, Dialog;

    companion object {

        /**
         * Matching ignores case under Locale.US. Null, empty or unknown text gives Dialog, so
         * "COMMENTARY" gives Commentary but "music" gives Dialog.
         */
        fun from(type: String?): AudioType {
            return when (type?.lowercase(Locale.US) ?: "") {
                "dialog" -> AudioType.Dialog
                "descriptive" -> AudioType.Descriptive
                "commentary" -> AudioType.Commentary
                else -> AudioType.Dialog
            }
        }

        /**
         * Passing the result back to from returns the same constant for each value.
         */
        fun to(value: AudioType) =
                when (value) {
                    AudioType.Commentary -> "commentary"
                    AudioType.Descriptive -> "descriptive"
                    AudioType.Dialog -> "dialog"
                }
    }
}
