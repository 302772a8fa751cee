package com.amazon.avod.playerheuristics;

import com.amazon.avod.media.framework.libraries.LoadableNativeLibrary;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Adds the player heuristics' native library to the libraries the media system loads.
 */
@Module
public class PlayerHeuristicsModule_Dagger {
    @Provides
    @IntoSet
    LoadableNativeLibrary providePlayerHeuristicsNativeLibrary() {
        return new LoadableNativeLibrary("AIVPlayerHeuristics");
    }
}
