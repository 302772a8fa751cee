package com.amazon.avod.drm;

import com.amazon.avod.drm.playready.PlayReadyLicensingService;
import com.amazon.avod.media.framework.MediaComponent;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The media component that cleans the stored licenses, with the DRM system and the PlayReady
 * licensing service that the rest of the media system shares.
 */
@Singleton
public class DrmLicenseCleaner implements MediaComponent {
    @Inject
    public DrmLicenseCleaner(@Nonnull final BaseDrmSystem drmSystem,
            @Nonnull final PlayReadyLicensingService playReadyLicensingService,
            @Nonnull final ExecutorService executorService) {
        Preconditions.checkNotNull(drmSystem, "drmSystem");
        Preconditions.checkNotNull(playReadyLicensingService, "playReadyLicensingService");
        Preconditions.checkNotNull(executorService, "executorService");
    }
}
