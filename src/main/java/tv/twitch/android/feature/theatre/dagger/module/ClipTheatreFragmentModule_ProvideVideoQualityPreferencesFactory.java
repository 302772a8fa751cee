/*
 * Obtains VideoQualityPreferences for clip theatre from ClipTheatreFragmentModule, handing over
 * the SharedPreferences unchanged.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.player.VideoQualityPreferences;

public final class ClipTheatreFragmentModule_ProvideVideoQualityPreferencesFactory implements Factory<VideoQualityPreferences> {
    /**
     * A null from the module triggers a NullPointerException in checkNotNullFromProvides, so this
     * binding never yields null preferences.
     */
    public static VideoQualityPreferences provideVideoQualityPreferences(ClipTheatreFragmentModule clipTheatreFragmentModule, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNullFromProvides(clipTheatreFragmentModule.provideVideoQualityPreferences(sharedPreferences));
    }
}
