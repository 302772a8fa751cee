/*
 * Pairs each subtitle font style with the subtitle preset font of the same name; the constants
 * follow [TimedTextFontStyle] one for one and in the same order.
 */
package com.amazon.video.sdk.stream

import com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset

/** The subtitle font each [TimedTextFontStyle] is drawn with. */
enum class TimedTextFontStyleMapping(val font: SubtitlePreset.Font) {
    /**
     * DEFAULT keeps the preset's default font.
     */
    DEFAULT(SubtitlePreset.Font.DEFAULT),
    MONOSPACE_SERIF(SubtitlePreset.Font.MONOSPACE_SERIF),
    PROPORTIONAL_SERIF(SubtitlePreset.Font.PROPORTIONAL_SERIF),
    MONOSPACE_SANS_SERIF(SubtitlePreset.Font.MONOSPACE_SANS_SERIF),
    PROPORTIONAL_SANS_SERIF(SubtitlePreset.Font.PROPORTIONAL_SANS_SERIF),
    CASUAL(SubtitlePreset.Font.CASUAL),
    CURSIVE(SubtitlePreset.Font.CURSIVE),
    SMALL_CAPITALS(SubtitlePreset.Font.SMALL_CAPITALS)
}
