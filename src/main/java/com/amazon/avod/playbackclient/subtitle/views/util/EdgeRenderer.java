/*
 * Gives a TextView's characters one of the EdgeType edges through its shadow layer. applyEdge
 * picks a black shadow's radius and offset for each type, and clears the shadow for NONE. Each
 * call replaces the view's previous shadow, so only the last edge applied shows.
 */
package com.amazon.avod.playbackclient.subtitle.views.util;

import android.graphics.Color;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Draws the edge of subtitle characters (raised, depressed, outlined or with a drop shadow) as a
 * shadow of the text.
 */
public class EdgeRenderer {
    private static final float SHADOW_RADIUS = 2.0f;
    private static final float SHADOW_OFFSET = 2.0f;

    /**
     * The character edges a viewer can choose.
     */
    public enum EdgeType {
        NONE,
        RAISED,
        DEPRESSED,
        UNIFORM,
        LEFT_DROP_SHADOW,
        RIGHT_DROP_SHADOW
    }

    public void applyEdge(@Nonnull TextView view, @Nonnull EdgeType edgeType) {
        Preconditions.checkNotNull(view, "view");
        switch (Preconditions.checkNotNull(edgeType, "edgeType")) {
            case RAISED:
                // SHADOW_OFFSET / 2 is 1.0, so the raised edge's shadow sits 1px up and left of
                // each glyph; DEPRESSED mirrors it, 1px down and right.
                view.setShadowLayer(SHADOW_RADIUS, -SHADOW_OFFSET / 2, -SHADOW_OFFSET / 2, Color.BLACK);
                break;
            case DEPRESSED:
                view.setShadowLayer(SHADOW_RADIUS, SHADOW_OFFSET / 2, SHADOW_OFFSET / 2, Color.BLACK);
                break;
            case UNIFORM:
                view.setShadowLayer(SHADOW_RADIUS, 0, 0, Color.BLACK);
                break;
            case LEFT_DROP_SHADOW:
                // Drop shadows use the full 2px offset, to the left or the right, and always
                // downward.
                view.setShadowLayer(SHADOW_RADIUS, -SHADOW_OFFSET, SHADOW_OFFSET, Color.BLACK);
                break;
            case RIGHT_DROP_SHADOW:
                view.setShadowLayer(SHADOW_RADIUS, SHADOW_OFFSET, SHADOW_OFFSET, Color.BLACK);
                break;
            case NONE:
            default:
                // A zero radius with a transparent colour removes the shadow and undoes any
                // earlier edge. A type without its own case also lands here.
                view.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                break;
        }
    }
}
