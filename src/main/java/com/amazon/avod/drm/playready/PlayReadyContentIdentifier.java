package com.amazon.avod.drm.playready;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Identifies a PlayReady licensed title: the title's id and the DRM asset id (the key id) its
 * license is stored under.
 */
public class PlayReadyContentIdentifier {
    private final String mTitleId;
    private final String mKeyId;

    private PlayReadyContentIdentifier(@Nonnull final String titleId, @Nonnull final String keyId) {
        mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        mKeyId = Preconditions.checkNotNull(keyId, "keyId");
    }

    @Nonnull
    public static PlayReadyContentIdentifier createUsingTitleIdAndDrmAssetId(@Nonnull final String titleId,
            @Nonnull final String drmAssetId) {
        return new PlayReadyContentIdentifier(titleId, drmAssetId);
    }

    @Nonnull
    public String getTitleId() {
        return mTitleId;
    }

    @Nonnull
    public String getKeyId() {
        return mKeyId;
    }
}
