/*
 * Builds a DataProvider of SubscriptionPageAction events, the read side of page actions.
 * SubscriptionsDataModule makes it from a SharedEventDispatcher of the same event type.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriptionPageAction;

public final class SubscriptionsDataModule_ProvideSubscribeActionProviderFactory implements Factory<DataProvider<SubscriptionPageAction>> {
    @Override // javax.inject.Provider
    public DataProvider<SubscriptionPageAction> get() {
        return provideSubscribeActionProvider(null, null);
    }

    /**
     * The dispatcher goes unchanged into the module method. The returned provider then passes
     * through checkNotNullFromProvides, which throws if the module returned null.
     */
    public static DataProvider<SubscriptionPageAction> provideSubscribeActionProvider(SubscriptionsDataModule instance, SharedEventDispatcher<SubscriptionPageAction> dispatcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscribeActionProvider(dispatcher));
    }
}
