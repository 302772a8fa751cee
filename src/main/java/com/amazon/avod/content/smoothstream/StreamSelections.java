package com.amazon.avod.content.smoothstream;

import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;

import javax.annotation.Nonnull;

/**
 * The streams a content session plays from its manifest.
 */
public interface StreamSelections {
    @Nonnull
    StreamIndex getAudioStream();

    @Nonnull
    StreamIndex getVideoStream();

    /**
     * @return the audio quality level playback starts with.
     */
    @Nonnull
    QualityLevel getStartAudioQualityLevel();

    /**
     * @return the parameters the streams were selected with (language, codec preferences), as
     *         they are reported.
     */
    @Nonnull
    String getSelectionParams();
}
