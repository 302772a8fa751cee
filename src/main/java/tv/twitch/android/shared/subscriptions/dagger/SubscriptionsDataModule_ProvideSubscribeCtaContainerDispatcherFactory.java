/*
 * Builds the SharedEventDispatcher for SubscriptionCtaContainerUpdate events through
 * SubscriptionsDataModule. The matching provider and updater factories both take a dispatcher of
 * this type as input.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriptionCtaContainerUpdate;

public final class SubscriptionsDataModule_ProvideSubscribeCtaContainerDispatcherFactory implements Factory<SharedEventDispatcher<SubscriptionCtaContainerUpdate>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<SubscriptionCtaContainerUpdate> get() {
        return provideSubscribeCtaContainerDispatcher(null);
    }

    /**
     * Calls the module's no-argument method and wraps the result in checkNotNullFromProvides, so a
     * null dispatcher throws during injection.
     */
    public static SharedEventDispatcher<SubscriptionCtaContainerUpdate> provideSubscribeCtaContainerDispatcher(SubscriptionsDataModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscribeCtaContainerDispatcher());
    }
}
