package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdClip;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * A break of an ad manifest: its clips in playing order, where it starts on the title's timeline
 * and on the stream's, and how long its clips play together.
 */
class AdManagerBasedAdBreak implements AdBreak {
    private final ImmutableList<AdClip> mClips;
    private final TimeSpan mRelativeStartTime;
    private final TimeSpan mAbsoluteStartTime;
    private final TimeSpan mDuration;

    AdManagerBasedAdBreak(@Nonnull final List<? extends AdClip> clips,
                          @Nonnull final TimeSpan relativeStartTime,
                          @Nonnull final TimeSpan absoluteStartTime) {
        mClips = ImmutableList.copyOf(Preconditions.checkNotNull(clips, "clips"));
        mRelativeStartTime = Preconditions.checkNotNull(relativeStartTime, "relativeStartTime");
        mAbsoluteStartTime = Preconditions.checkNotNull(absoluteStartTime, "absoluteStartTime");
        TimeSpan duration = TimeSpan.ZERO;
        for (final AdClip clip : mClips) {
            duration = TimeSpan.add(duration, clip.getDuration());
        }
        mDuration = duration;
    }

    @Nonnull
    @Override
    public List<AdClip> getClips() {
        return mClips;
    }

    @Nonnull
    @Override
    public TimeSpan getRelativeStartTime() {
        return mRelativeStartTime;
    }

    @Nonnull
    @Override
    public TimeSpan getAbsoluteStartTime() {
        return mAbsoluteStartTime;
    }

    @Nonnull
    @Override
    public TimeSpan getDuration() {
        return mDuration;
    }

    /**
     * @return whether every clip of the break has played.
     */
    @Override
    public boolean isPlayed() {
        for (final AdClip clip : mClips) {
            if (!clip.isPlayed()) {
                return false;
            }
        }
        return true;
    }
}
