/*
 * Converts each timed-text style setting (font style, opacity, color, font size, character edge)
 * into the value a subtitle renderer uses. It looks the setting up in a fixed enum-to-mapping
 * table and reads one property of the entry it finds. Each table is built once, when the file
 * loads, as a Guava ImmutableMap, which rejects a duplicate key at build time. Each table is
 * passed with its enum class through Preconditions2.checkFullKeyMapping before it is stored. The
 * getters keep no mutable state, so they can be called in any order.
 */
package com.amazon.video.sdk.stream

import com.amazon.avod.playbackclient.subtitle.views.util.EdgeRenderer
import com.amazon.avod.util.Preconditions2
import com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset
import com.google.common.collect.ImmutableMap

/**
 * Color table: for example, TimedTextColor.RED maps to TimedTextColorMapping.RED, and
 * getTimedTextColor returns that entry's color Int.
 */
private val TIMED_TEXT_COLOR_TYPES = Preconditions2.checkFullKeyMapping(TimedTextColor::class.java,
    ImmutableMap.builder<TimedTextColor, TimedTextColorMapping>()
        .put(TimedTextColor.BLACK, TimedTextColorMapping.BLACK)
        .put(TimedTextColor.WHITE, TimedTextColorMapping.WHITE)
        .put(TimedTextColor.RED, TimedTextColorMapping.RED)
        .put(TimedTextColor.GREEN, TimedTextColorMapping.GREEN)
        .put(TimedTextColor.YELLOW, TimedTextColorMapping.YELLOW)
        .put(TimedTextColor.MAGENTA, TimedTextColorMapping.MAGENTA)
        .put(TimedTextColor.CYAN, TimedTextColorMapping.CYAN)
        .put(TimedTextColor.BLUE, TimedTextColorMapping.BLUE)
        .build()
)

/**
 * Maps the two listed opacity settings to entries whose Float getTimedTextOpacity returns.
 */
private val TIMED_TEXT_OPACITY_TYPES = Preconditions2.checkFullKeyMapping(TimedTextOpacity::class.java,
        ImmutableMap.builder<TimedTextOpacity, TimedTextOpacityMapping>()
                .put(TimedTextOpacity.SEMITRANSPARENT, TimedTextOpacityMapping.SEMITRANSPARENT)
                .put(TimedTextOpacity.NORMAL, TimedTextOpacityMapping.NORMAL)
                .build()
)

private val TIMED_TEXT_FONT_SIZE_TYPES = Preconditions2.checkFullKeyMapping(TimedTextFontSize::class.java,
    ImmutableMap.builder<TimedTextFontSize, TimedTextFontSizeMapping>()
        .put(TimedTextFontSize.SMALL, TimedTextFontSizeMapping.SMALL)
        .put(TimedTextFontSize.MEDIUM, TimedTextFontSizeMapping.MEDIUM)
        .put(TimedTextFontSize.LARGE, TimedTextFontSizeMapping.LARGE)
        .put(TimedTextFontSize.EXTRALARGE, TimedTextFontSizeMapping.EXTRALARGE)
        .build()
)

/**
 * Maps edge settings to entries that carry an EdgeRenderer.EdgeType, which getEdgeType reads.
 */
private val TIMED_TEXT_CHARACTER_EDGE_TYPES = Preconditions2.checkFullKeyMapping(TimedTextCharacterEdgeType::class.java,
    ImmutableMap.builder<TimedTextCharacterEdgeType, TimedTextCharacterEdgeTypeMapping>()
        .put(TimedTextCharacterEdgeType.NONE, TimedTextCharacterEdgeTypeMapping.NONE)
        .put(TimedTextCharacterEdgeType.RAISED, TimedTextCharacterEdgeTypeMapping.RAISED)
        .put(TimedTextCharacterEdgeType.DEPRESSED, TimedTextCharacterEdgeTypeMapping.DEPRESSED)
        .put(TimedTextCharacterEdgeType.UNIFORM, TimedTextCharacterEdgeTypeMapping.UNIFORM)
        .put(TimedTextCharacterEdgeType.LEFT_DROP_SHADOW, TimedTextCharacterEdgeTypeMapping.LEFT_DROP_SHADOW)
        .put(TimedTextCharacterEdgeType.RIGHT_DROP_SHADOW, TimedTextCharacterEdgeTypeMapping.RIGHT_DROP_SHADOW)
        .build()
)

private val TIMED_TEXT_FONT_STYLE_TYPES = Preconditions2.checkFullKeyMapping(TimedTextFontStyle::class.java,
    ImmutableMap.builder<TimedTextFontStyle, TimedTextFontStyleMapping>()
        .put(TimedTextFontStyle.DEFAULT, TimedTextFontStyleMapping.DEFAULT)
        .put(TimedTextFontStyle.MONOSPACE_SERIF, TimedTextFontStyleMapping.MONOSPACE_SERIF)
        .put(TimedTextFontStyle.PROPORTIONAL_SERIF, TimedTextFontStyleMapping.PROPORTIONAL_SERIF)
        .put(TimedTextFontStyle.MONOSPACE_SANS_SERIF, TimedTextFontStyleMapping.MONOSPACE_SANS_SERIF)
        .put(TimedTextFontStyle.PROPORTIONAL_SANS_SERIF, TimedTextFontStyleMapping.PROPORTIONAL_SANS_SERIF)
        .put(TimedTextFontStyle.CASUAL, TimedTextFontStyleMapping.CASUAL)
        .put(TimedTextFontStyle.CURSIVE, TimedTextFontStyleMapping.CURSIVE)
        .put(TimedTextFontStyle.SMALL_CAPITALS, TimedTextFontStyleMapping.SMALL_CAPITALS)
        .build()
)

/**
 * Returns the SubtitlePreset.Font held by the mapping entry for fontStyle.
 */
fun getTimedTextFontStyle(fontStyle: TimedTextFontStyle): SubtitlePreset.Font {
    // The !! throws NullPointerException if the key has no entry, so a missing constant fails here
    // rather than passing null to the caller; the other getters behave the same way.
    return TIMED_TEXT_FONT_STYLE_TYPES.get(fontStyle)!!.font
}

fun getTimedTextOpacity(opacity: TimedTextOpacity): Float {
    return TIMED_TEXT_OPACITY_TYPES.get(opacity)!!.opacity
}

fun getTimedTextColor(color: TimedTextColor): Int {
    return TIMED_TEXT_COLOR_TYPES.get(color)!!.color
}

/**
 * Reads the Float size of the matching font-size entry, for example the entry for LARGE.
 */
fun getFontSize(fontSize: TimedTextFontSize): Float {
    return TIMED_TEXT_FONT_SIZE_TYPES.get(fontSize)!!.size
}

fun getEdgeType(edgeType: TimedTextCharacterEdgeType): EdgeRenderer.EdgeType {
    return TIMED_TEXT_CHARACTER_EDGE_TYPES.get(edgeType)!!.edgeType
}
