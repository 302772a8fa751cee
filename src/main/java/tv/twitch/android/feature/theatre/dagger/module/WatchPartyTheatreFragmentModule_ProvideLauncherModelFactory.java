/*
 * Builds a WatchPartyLauncherModel from the fragment argument Bundle by passing the Bundle to the
 * module's provideLauncherModel.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.watchparties.WatchPartyLauncherModel;

public final class WatchPartyTheatreFragmentModule_ProvideLauncherModelFactory implements Factory<WatchPartyLauncherModel> {
    public static WatchPartyLauncherModel provideLauncherModel(WatchPartyTheatreFragmentModule instance,
            Bundle fragmentArgs) {
        // The model is returned unchanged when non-null, and a null model throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideLauncherModel(fragmentArgs));
    }
}
