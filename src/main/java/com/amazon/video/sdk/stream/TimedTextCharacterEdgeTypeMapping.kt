/*
 * Pairs each subtitle edge type with the renderer's edge type of the same name, one constant for
 * each [TimedTextCharacterEdgeType] value.
 */
package com.amazon.video.sdk.stream

import com.amazon.avod.playbackclient.subtitle.views.util.EdgeRenderer

/** The renderer's edge each [TimedTextCharacterEdgeType] is drawn with. */
enum class TimedTextCharacterEdgeTypeMapping(val edgeType: EdgeRenderer.EdgeType) {
    /**
     * The entry names match TimedTextCharacterEdgeType, so the two enums line up by name.
     */
    NONE(EdgeRenderer.EdgeType.NONE),
    RAISED(EdgeRenderer.EdgeType.RAISED),
    DEPRESSED(EdgeRenderer.EdgeType.DEPRESSED),
    UNIFORM(EdgeRenderer.EdgeType.UNIFORM),
    LEFT_DROP_SHADOW(EdgeRenderer.EdgeType.LEFT_DROP_SHADOW),
    RIGHT_DROP_SHADOW(EdgeRenderer.EdgeType.RIGHT_DROP_SHADOW)
}
