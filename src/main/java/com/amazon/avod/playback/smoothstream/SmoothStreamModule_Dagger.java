package com.amazon.avod.playback.smoothstream;

import com.amazon.avod.media.framework.libraries.LoadableNativeLibrary;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Adds the smooth streaming native library to the libraries the media system loads.
 */
@Module
public class SmoothStreamModule_Dagger {
    @Provides
    @IntoSet
    LoadableNativeLibrary provideSmoothStreamNativeLibrary() {
        return new LoadableNativeLibrary("AIVSmoothStream");
    }
}
