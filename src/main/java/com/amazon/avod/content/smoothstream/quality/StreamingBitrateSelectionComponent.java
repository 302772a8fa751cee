package com.amazon.avod.content.smoothstream.quality;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;

/**
 * One step of the choice of a stream's bitrate: given the quality level chosen so far, gives the
 * level to take instead (or the same).
 */
public interface StreamingBitrateSelectionComponent {
    void initialize(ContentSessionContext context);

    QualityLevel selectQuality(StreamingBitrateSelectionState state, QualityLevel currentQualityLevel);
}
