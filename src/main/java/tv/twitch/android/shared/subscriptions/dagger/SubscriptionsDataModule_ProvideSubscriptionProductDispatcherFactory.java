/*
 * Builds the SharedEventDispatcher for SubscriptionPresenterModel values through
 * SubscriptionsDataModule. The subscription product provider and updater factories take a
 * dispatcher of this type as input.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriptionPresenterModel;

public final class SubscriptionsDataModule_ProvideSubscriptionProductDispatcherFactory implements Factory<SharedEventDispatcher<SubscriptionPresenterModel>> {
    @Override // javax.inject.Provider
    public SharedEventDispatcher<SubscriptionPresenterModel> get() {
        return provideSubscriptionProductDispatcher(null);
    }

    /**
     * Calls the module's no-argument method and checks the result with checkNotNullFromProvides,
     * which throws if the module returned null.
     */
    public static SharedEventDispatcher<SubscriptionPresenterModel> provideSubscriptionProductDispatcher(SubscriptionsDataModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionProductDispatcher());
    }
}
