/*
 * Supplies the clip theatre's Playable by passing the argument Bundle to
 * ClipTheatreFragmentModule.providePlayableModel; a null return is rejected with a
 * NullPointerException instead of being injected.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.Playable;

public final class ClipTheatreFragmentModule_ProvidePlayableModelFactory implements Factory<Playable> {
    public static Playable providePlayableModel(ClipTheatreFragmentModule clipTheatreFragmentModule, Bundle args) {
        return Preconditions.checkNotNullFromProvides(clipTheatreFragmentModule.providePlayableModel(args));
    }
}
