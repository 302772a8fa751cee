/*
 * Obtains VideoQualityPreferences from BaseLiveTheatreModeModule, passing the SharedPreferences it
 * is given straight through.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.player.VideoQualityPreferences;

public final class BaseLiveTheatreModeModule_ProvideVideoQualityPreferencesFactory implements Factory<VideoQualityPreferences> {
    /**
     * checkNotNullFromProvides throws a NullPointerException when the module returns null, so
     * consumers of this binding never receive a null preferences object.
     */
    public static VideoQualityPreferences provideVideoQualityPreferences(BaseLiveTheatreModeModule baseLiveTheatreModeModule, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNullFromProvides(baseLiveTheatreModeModule.provideVideoQualityPreferences(sharedPreferences));
    }
}
