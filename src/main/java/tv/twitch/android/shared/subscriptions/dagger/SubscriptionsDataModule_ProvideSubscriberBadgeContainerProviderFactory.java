/*
 * Builds a DataProvider of SubscriberBadgeContainerUpdate events, the read side for badge
 * container changes. SubscriptionsDataModule makes it from a SharedEventDispatcher of the same
 * event type.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriberBadgeContainerUpdate;

public final class SubscriptionsDataModule_ProvideSubscriberBadgeContainerProviderFactory implements Factory<DataProvider<SubscriberBadgeContainerUpdate>> {
    @Override // javax.inject.Provider
    public DataProvider<SubscriberBadgeContainerUpdate> get() {
        return provideSubscriberBadgeContainerProvider(null, null);
    }

    /**
     * Forwards the dispatcher to the module method unchanged. The result is checked by
     * checkNotNullFromProvides, which throws if the module produced null instead of a provider.
     */
    public static DataProvider<SubscriberBadgeContainerUpdate> provideSubscriberBadgeContainerProvider(SubscriptionsDataModule instance, SharedEventDispatcher<SubscriberBadgeContainerUpdate> dispatcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriberBadgeContainerProvider(dispatcher));
    }
}
