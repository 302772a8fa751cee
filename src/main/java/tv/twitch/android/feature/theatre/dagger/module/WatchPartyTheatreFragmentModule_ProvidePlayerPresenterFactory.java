/*
 * Gets the PlayerPresenter from a TwitchStreamPlayerPresenterHolder by passing the holder to the
 * module's providePlayerPresenter and returning what the module gives back.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.theatre.watchparty.TwitchStreamPlayerPresenterHolder;
import tv.twitch.android.shared.player.presenters.PlayerPresenter;

public final class WatchPartyTheatreFragmentModule_ProvidePlayerPresenterFactory implements Factory<PlayerPresenter> {
    public static PlayerPresenter providePlayerPresenter(WatchPartyTheatreFragmentModule instance,
            TwitchStreamPlayerPresenterHolder playerPresenterHolder) {
        // Dependents receive the presenter unchanged, and a null presenter from the module throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePlayerPresenter(playerPresenterHolder));
    }
}
