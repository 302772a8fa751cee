/*
 * Dagger provider for the state observer repository that holds watch streak milestone state, built
 * by the module companion; get() just calls the static provide method.
 */
package tv.twitch.android.shared.watchstreaks.impl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.StateObserverRepository;
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState;

public final class WatchStreaksModule_Companion_ProvideWatchStreaksStateObserverRepositoryFactory implements Factory<StateObserverRepository<WatchStreakMilestoneState>> {
    @Override // javax.inject.Provider
    public StateObserverRepository<WatchStreakMilestoneState> get() {
        return provideWatchStreaksStateObserverRepository();
    }

    public static StateObserverRepository<WatchStreakMilestoneState> provideWatchStreaksStateObserverRepository() {
        // A null from the companion fails here rather than at the injection site.
        return Preconditions.checkNotNullFromProvides(WatchStreaksModule.Companion.provideWatchStreaksStateObserverRepository());
    }
}
