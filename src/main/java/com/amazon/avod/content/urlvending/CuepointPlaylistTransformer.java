package com.amazon.avod.content.urlvending;

import com.amazon.atv.cuepoint.CuepointPlaylist;

import javax.annotation.Nullable;

/**
 * Turns the cuepoint playlist kept with the playback URLs (for example in a cache record) back
 * into the playback resources' form.
 */
public final class CuepointPlaylistTransformer {
    private CuepointPlaylistTransformer() {
    }

    /**
     * @return null where the URLs came without a cuepoint playlist.
     */
    @Nullable
    public static CuepointPlaylist transform(@Nullable final CuepointPlaylistInfo cuepointPlaylistInfo) {
        return cuepointPlaylistInfo == null ? null : new CuepointPlaylist(cuepointPlaylistInfo.getEncodedManifest());
    }
}
