/*
 * Builds the SharedEventDispatcher for SubscriberBadgeContainerUpdate events through
 * SubscriptionsDataModule. The badge container provider and updater factories take a dispatcher of
 * this type as input.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriberBadgeContainerUpdate;

public final class SubscriptionsDataModule_ProvideSubscriberBadgeContainerDispatcherFactory implements Factory<SharedEventDispatcher<SubscriberBadgeContainerUpdate>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<SubscriberBadgeContainerUpdate> get() {
        return provideSubscriberBadgeContainerDispatcher(null);
    }

    /**
     * Calls the module's no-argument method. checkNotNullFromProvides turns a null return into an
     * exception at injection time.
     */
    public static SharedEventDispatcher<SubscriberBadgeContainerUpdate> provideSubscriberBadgeContainerDispatcher(SubscriptionsDataModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriberBadgeContainerDispatcher());
    }
}
