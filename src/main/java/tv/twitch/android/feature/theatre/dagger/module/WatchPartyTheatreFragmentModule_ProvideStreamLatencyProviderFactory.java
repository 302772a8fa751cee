/*
 * Builds a StreamLatencyProvider by passing the player presenter holder, the account manager and
 * the Integer channelId to the module's provideStreamLatencyProvider.
 */
package tv.twitch.android.feature.theatre.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.theatre.watchparty.TwitchStreamPlayerPresenterHolder;
import tv.twitch.android.shared.watchpartysdk.sync.StreamLatencyProvider;

public final class WatchPartyTheatreFragmentModule_ProvideStreamLatencyProviderFactory implements Factory<StreamLatencyProvider> {
    public static StreamLatencyProvider provideStreamLatencyProvider(
            WatchPartyTheatreFragmentModule instance,
            TwitchStreamPlayerPresenterHolder playerPresenterHolder, TwitchAccountManager accountManager,
            Integer channelId) {
        // All three inputs are forwarded unchanged, and only the returned provider is
        // null-checked, so a null return throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideStreamLatencyProvider(playerPresenterHolder, accountManager, channelId));
    }
}
