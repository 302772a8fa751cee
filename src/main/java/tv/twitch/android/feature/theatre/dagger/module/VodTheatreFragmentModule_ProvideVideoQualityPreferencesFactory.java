/*
 * Builds VideoQualityPreferences from the injected SharedPreferences through the module's
 * provideVideoQualityPreferences method.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.player.VideoQualityPreferences;

public final class VodTheatreFragmentModule_ProvideVideoQualityPreferencesFactory implements Factory<VideoQualityPreferences> {
    public static VideoQualityPreferences provideVideoQualityPreferences(
            VodTheatreFragmentModule instance, SharedPreferences sharedPrefs) {
        // The SharedPreferences are passed straight through, and a null result from the module
        // fails right away with NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideVideoQualityPreferences(sharedPrefs));
    }
}
