/*
 * Builds a DataUpdater of SubscriberBadgeContainerUpdate events, the write side that pairs with
 * the badge container provider factory. SubscriptionsDataModule makes it from a
 * SharedEventDispatcher of the same event type.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriberBadgeContainerUpdate;

public final class SubscriptionsDataModule_ProvideSubscriberBadgeContainerUpdaterFactory implements Factory<DataUpdater<SubscriberBadgeContainerUpdate>> {
    @Override // javax.inject.Provider
    public DataUpdater<SubscriberBadgeContainerUpdate> get() {
        return provideSubscriberBadgeContainerUpdater(null, null);
    }

    /**
     * Forwards the dispatcher to the module method. The returned updater passes through
     * checkNotNullFromProvides, so a null return throws instead of being injected.
     */
    public static DataUpdater<SubscriberBadgeContainerUpdate> provideSubscriberBadgeContainerUpdater(SubscriptionsDataModule instance, SharedEventDispatcher<SubscriberBadgeContainerUpdate> dispatcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriberBadgeContainerUpdater(dispatcher));
    }
}
