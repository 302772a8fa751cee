/*
 * Builds a DataProvider of SubscriptionCtaContainerUpdate events, the read side for updates to the
 * call-to-action container. SubscriptionsDataModule makes it from a SharedEventDispatcher of the
 * same event type.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriptionCtaContainerUpdate;

public final class SubscriptionsDataModule_ProvideSubscribeCtaContainerProviderFactory implements Factory<DataProvider<SubscriptionCtaContainerUpdate>> {
    @Override // javax.inject.Provider
    public DataProvider<SubscriptionCtaContainerUpdate> get() {
        return provideSubscribeCtaContainerProvider(null, null);
    }

    /**
     * The dispatcher goes straight into the module method. checkNotNullFromProvides throws if that
     * method returns null, so callers never get a null provider from this path.
     */
    public static DataProvider<SubscriptionCtaContainerUpdate> provideSubscribeCtaContainerProvider(SubscriptionsDataModule instance, SharedEventDispatcher<SubscriptionCtaContainerUpdate> dispatcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscribeCtaContainerProvider(dispatcher));
    }
}
