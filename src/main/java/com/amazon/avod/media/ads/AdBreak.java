package com.amazon.avod.media.ads;

import com.amazon.avod.media.TimeSpan;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Ad clips played one after another at one point of a title.
 */
public interface AdBreak {
    @Nonnull
    List<AdClip> getClips();

    /**
     * @return where the break starts on the title's own timeline, ads left out.
     */
    @Nonnull
    TimeSpan getRelativeStartTime();

    /**
     * @return where the break starts on the timeline of the stream, earlier ads included.
     */
    @Nonnull
    TimeSpan getAbsoluteStartTime();

    @Nonnull
    TimeSpan getDuration();

    boolean isPlayed();

    /**
     * @return the first clip of the break, in playing order, not yet played; null when all have played.
     */
    @Nullable
    default AdClip findNextUnplayedClip() {
        for (final AdClip clip : getClips()) {
            if (!clip.isPlayed()) {
                return clip;
            }
        }
        return null;
    }
}
