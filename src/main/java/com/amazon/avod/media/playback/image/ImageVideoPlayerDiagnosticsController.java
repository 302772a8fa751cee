package com.amazon.avod.media.playback.image;

import com.amazon.avod.media.diagnostics.internal.DisabledDiagnosticsController;

import javax.annotation.concurrent.Immutable;
import javax.inject.Inject;

/**
 * Diagnostics of an image presentation: a still image has no streams, bandwidth or quality to show,
 * so every overlay stays hidden.
 */
@Immutable
public class ImageVideoPlayerDiagnosticsController extends DisabledDiagnosticsController {
    @Inject
    public ImageVideoPlayerDiagnosticsController() {
    }
}
