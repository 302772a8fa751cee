/*
 * Builds a DataProvider of SubscriptionPresenterModel values, the read side for subscription
 * product data. SubscriptionsDataModule makes it from a SharedEventDispatcher of the same type.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriptionPresenterModel;

public final class SubscriptionsDataModule_ProvideSubscriptionProductProviderFactory implements Factory<DataProvider<SubscriptionPresenterModel>> {
    @Override // javax.inject.Provider
    public DataProvider<SubscriptionPresenterModel> get() {
        return provideSubscriptionProductProvider(null, null);
    }

    /**
     * The dispatcher is passed unchanged to the module method. checkNotNullFromProvides rejects a
     * null provider with an exception before it can be injected anywhere.
     */
    public static DataProvider<SubscriptionPresenterModel> provideSubscriptionProductProvider(SubscriptionsDataModule instance, SharedEventDispatcher<SubscriptionPresenterModel> dispatcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionProductProvider(dispatcher));
    }
}
