// Stand-in for the player library's DummySurface: the library version in the build names it PlaceholderSurface.
package com.google.android.exoplayer2.video;

import android.content.Context;

/**
 * Creates the placeholder surface a decoder renders to while no view shows the video.
 */
public final class DummySurface {
    private DummySurface() {
    }

    public static PlaceholderSurface newInstanceV17(final Context context, final boolean secure) {
        return PlaceholderSurface.newInstanceV17(context, secure);
    }
}
