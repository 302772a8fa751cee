/*
 * Supplies the Playable model for injection by handing the fragment's argument Bundle to the
 * module's providePlayableModel and returning the result.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.Playable;

public final class VodTheatreFragmentModule_ProvidePlayableModelFactory implements Factory<Playable> {
    public static Playable providePlayableModel(VodTheatreFragmentModule instance,
            Bundle fragmentArgs) {
        // If the module returns null, Dagger's provides check throws NullPointerException instead
        // of injecting null.
        return Preconditions.checkNotNullFromProvides(instance.providePlayableModel(fragmentArgs));
    }
}
