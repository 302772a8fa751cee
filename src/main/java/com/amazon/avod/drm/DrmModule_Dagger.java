package com.amazon.avod.drm;

import com.amazon.avod.drm.playready.DrmSystemImpl;
import com.amazon.avod.media.framework.MediaComponent;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Provides the DRM system and registers the licence cleaner as a media component.
 */
@Module
public class DrmModule_Dagger {
    @Provides
    @Singleton
    BaseDrmSystem provideBaseDrmSystem(DrmSystemImpl drmSystem) {
        return drmSystem;
    }

    @Provides
    @IntoSet
    MediaComponent provideLicenseCleaner(DrmLicenseCleaner licenseCleaner) {
        return licenseCleaner;
    }
}
