/*
 * get() delegates to provideRandom(), which takes the Random from PlayerModule.Companion_2 and
 * passes it through Dagger's checkNotNullFromProvides, so a null result throws
 * NullPointerException instead of being injected.
 */
package tv.twitch.android.shared.player.presenters.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Random;

public final class PlayerModule_Companion_ProvideRandomFactory implements Factory<Random> {
    @Override
    public Random get() {
        return provideRandom();
    }

    public static Random provideRandom() {
        return Preconditions.checkNotNullFromProvides(PlayerModule.Companion_2.provideRandom());
    }
}
