/*
 * Returns the medium name String that ClipTheatreFragmentModule derives from the argument Bundle,
 * throwing a NullPointerException rather than passing on a null.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClipTheatreFragmentModule_ProvideMediumNameFactory implements Factory<String> {
    public static String provideMediumName(ClipTheatreFragmentModule clipTheatreFragmentModule, Bundle args) {
        return Preconditions.checkNotNullFromProvides(clipTheatreFragmentModule.provideMediumName(args));
    }
}
