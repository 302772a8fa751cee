package com.amazon.avod.media.playback.support;

import javax.annotation.concurrent.Immutable;

/**
 * What a renderer scheme is told to use whatever the device supports: Widevine, or MediaCodec's
 * software path with PlayReady.
 */
@Immutable
public class RendererSchemeOverrides {
    private final boolean mForceWidevine;
    private final boolean mForceMediaCodecSwPlayReady;

    public RendererSchemeOverrides(final boolean forceWidevine, final boolean forceMediaCodecSwPlayReady) {
        mForceWidevine = forceWidevine;
        mForceMediaCodecSwPlayReady = forceMediaCodecSwPlayReady;
    }

    public boolean getForceWidevine() {
        return mForceWidevine;
    }

    public boolean getForceMediaCodecSwPlayReady() {
        return mForceMediaCodecSwPlayReady;
    }
}
