package com.amazon.avod.qos.model.internal;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The audio adaptation set a playback switched to (at its start, or later): its codec, its
 * bitrate, why it was switched to and the parameters its stream was selected with.
 */
public class AudioAdaptationSetSwitchContext {
    private final String mAudioCodec;
    private final int mAudioBitrate;
    private final String mSwitchReason;
    private final String mStreamSelectionParams;

    public AudioAdaptationSetSwitchContext(@Nullable final String audioCodec, final int audioBitrate,
            @Nonnull final String switchReason, @Nullable final String streamSelectionParams) {
        mAudioCodec = audioCodec;
        mAudioBitrate = audioBitrate;
        mSwitchReason = Preconditions.checkNotNull(switchReason, "switchReason");
        mStreamSelectionParams = streamSelectionParams;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("audioCodec", mAudioCodec)
                .add("audioBitrate", mAudioBitrate)
                .add("switchReason", mSwitchReason)
                .add("streamSelectionParams", mStreamSelectionParams)
                .toString();
    }
}
