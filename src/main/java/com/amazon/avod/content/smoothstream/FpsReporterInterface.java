package com.amazon.avod.content.smoothstream;

import com.amazon.avod.content.ContentSessionContext;

import javax.annotation.Nonnull;

/**
 * Told of every fragment a content session downloads, to report the frame rate of its video.
 */
public interface FpsReporterInterface {
    void processFragment(@Nonnull ContentSessionContext context, @Nonnull SmoothStreamingURI fragmentUri,
            @Nonnull Fragment fragment);
}
