/*
 * Builds the SharedEventDispatcher for SubscriptionPageAction events through
 * SubscriptionsDataModule. The provider and updater factories for this event type each take a
 * dispatcher of this type as input.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriptionPageAction;

public final class SubscriptionsDataModule_ProvideSubscribeActionDispatcherFactory implements Factory<SharedEventDispatcher<SubscriptionPageAction>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<SubscriptionPageAction> get() {
        return provideSubscribeActionDispatcher(null);
    }

    /**
     * Calls the module's no-argument method and passes its result through
     * checkNotNullFromProvides, so a null return throws here rather than reaching the class being
     * injected.
     */
    public static SharedEventDispatcher<SubscriptionPageAction> provideSubscribeActionDispatcher(SubscriptionsDataModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscribeActionDispatcher());
    }
}
