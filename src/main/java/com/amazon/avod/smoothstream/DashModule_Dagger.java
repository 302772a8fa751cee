package com.amazon.avod.smoothstream;

import com.amazon.avod.media.framework.libraries.LoadableNativeLibrary;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Adds the DASH manifest parser's native library to the libraries the media system loads.
 */
@Module
public class DashModule_Dagger {
    @Provides
    @IntoSet
    LoadableNativeLibrary provideDashNativeLibrary() {
        return new LoadableNativeLibrary("AIVDash");
    }
}
