/*
 * Builds a DataUpdater of SubscriptionCtaContainerUpdate events, the write side that pairs with
 * the provider factory above. SubscriptionsDataModule makes it from a SharedEventDispatcher of the
 * same event type.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriptionCtaContainerUpdate;

public final class SubscriptionsDataModule_ProvideSubscribeCtaContainerUpdaterFactory implements Factory<DataUpdater<SubscriptionCtaContainerUpdate>> {
    @Override // javax.inject.Provider
    public DataUpdater<SubscriptionCtaContainerUpdate> get() {
        return provideSubscribeCtaContainerUpdater(null, null);
    }

    /**
     * Hands the dispatcher to the module method and passes the resulting updater through
     * checkNotNullFromProvides, which throws on a null return.
     */
    public static DataUpdater<SubscriptionCtaContainerUpdate> provideSubscribeCtaContainerUpdater(SubscriptionsDataModule instance, SharedEventDispatcher<SubscriptionCtaContainerUpdate> dispatcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscribeCtaContainerUpdater(dispatcher));
    }
}
