/*
 * Holds, in one process-wide instance, what the host supplies once through initialize, and exposes
 * each piece through a getter. The latch marks when initialization starts and completes. Code that
 * needs the values calls waitForInitializationUninterruptibly before reading them, because the
 * getters read the fields directly and return null until initialize has run.
 */
package com.amazon.avod.media.framework;

import com.amazon.avod.identity.IdentityShim;
import com.amazon.avod.playback.capability.DeviceIdentity;
import com.amazon.avod.util.InitializationLatch;
import com.amazon.video.sdk.player.HdcpLevelProvider;
import com.amazon.video.sdk.player.PlaybackEnvelopeValidator;
import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * What the host hands the media framework once at start: the device's and the user's identity, the
 * HDCP level, the playback envelope check, and whether the host is the player SDK.
 */
public class MediaSystemSharedDependencies {
    /**
     * Created eagerly with the class, so every caller shares these fields.
     */
    private static final MediaSystemSharedDependencies INSTANCE = new MediaSystemSharedDependencies();

    private final InitializationLatch mInitializationLatch = new InitializationLatch(this);
    private DeviceIdentity mDeviceIdentity;
    private IdentityShim mIdentityShim;
    private HdcpLevelProvider mHdcpLevelProvider;
    private PlaybackEnvelopeValidator mPlaybackEnvelopeValidator;
    private boolean mIsSDKPlayer;

    @Nonnull
    public static MediaSystemSharedDependencies getInstance() {
        return INSTANCE;
    }

    public void initialize(@Nonnull DeviceIdentity deviceIdentity, @Nonnull IdentityShim identityShim,
            @Nonnull HdcpLevelProvider hdcpLevelProvider, @Nonnull PlaybackEnvelopeValidator playbackEnvelopeValidator,
            boolean isSDKPlayer) {
        // The latch is started, with a timeout of Long.MAX_VALUE milliseconds, before any field is
        // set. It is completed only after all five fields are set, so waiters are released only
        // once the whole set is in place.
        mInitializationLatch.start(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        mDeviceIdentity = Preconditions.checkNotNull(deviceIdentity, "deviceIdentity");
        mIdentityShim = Preconditions.checkNotNull(identityShim, "identityShim");
        mHdcpLevelProvider = Preconditions.checkNotNull(hdcpLevelProvider, "hdcpLevelProvider");
        mPlaybackEnvelopeValidator = Preconditions.checkNotNull(playbackEnvelopeValidator, "playbackEnvelopeValidator");
        mIsSDKPlayer = isSDKPlayer;
        mInitializationLatch.complete();
    }

    public void waitForInitializationUninterruptibly() {
        mInitializationLatch.waitOnInitializationUninterruptibly();
    }

    @Nonnull
    public DeviceIdentity getDeviceIdentity() {
        return mDeviceIdentity;
    }

    @Nonnull
    public IdentityShim getIdentityShim() {
        return mIdentityShim;
    }

    @Nonnull
    public HdcpLevelProvider getHdcpLevelProvider() {
        return mHdcpLevelProvider;
    }

    @Nonnull
    public PlaybackEnvelopeValidator getPlaybackEnvelopeValidator() {
        return mPlaybackEnvelopeValidator;
    }

    /**
     * A plain boolean, so before initialize it reads false.
     */
    public boolean isSDKPlayer() {
        return mIsSDKPlayer;
    }
}
