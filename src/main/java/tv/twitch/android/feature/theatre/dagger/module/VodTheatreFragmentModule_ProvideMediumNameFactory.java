/*
 * Returns the medium name VodTheatreFragmentModule derives from the argument Bundle, throwing a
 * NullPointerException rather than injecting a null String.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VodTheatreFragmentModule_ProvideMediumNameFactory implements Factory<String> {
    public static String provideMediumName(VodTheatreFragmentModule vodTheatreFragmentModule, Bundle args) {
        return Preconditions.checkNotNullFromProvides(vodTheatreFragmentModule.provideMediumName(args));
    }
}
