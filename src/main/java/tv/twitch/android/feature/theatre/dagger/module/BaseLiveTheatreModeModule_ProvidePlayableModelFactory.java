/*
 * Supplies the Playable model by handing the argument Bundle to
 * BaseLiveTheatreModeModule.providePlayableModel and returning its result, failing with a
 * NullPointerException if that result is null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.Playable;

public final class BaseLiveTheatreModeModule_ProvidePlayableModelFactory implements Factory<Playable> {
    public static Playable providePlayableModel(BaseLiveTheatreModeModule baseLiveTheatreModeModule, Bundle args) {
        return Preconditions.checkNotNullFromProvides(baseLiveTheatreModeModule.providePlayableModel(args));
    }
}
