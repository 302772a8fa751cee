/*
 * Builds a DataUpdater of SubscriptionPresenterModel values, the write side that pairs with the
 * subscription product provider factory. SubscriptionsDataModule makes it from a
 * SharedEventDispatcher of the same type.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriptionPresenterModel;

public final class SubscriptionsDataModule_ProvideSubscriptionProductUpdaterFactory implements Factory<DataUpdater<SubscriptionPresenterModel>> {
    @Override // javax.inject.Provider
    public DataUpdater<SubscriptionPresenterModel> get() {
        return provideSubscriptionProductUpdater(null, null);
    }

    /**
     * Hands the dispatcher to the module method. The resulting updater passes through
     * checkNotNullFromProvides, which throws if the module returned null.
     */
    public static DataUpdater<SubscriptionPresenterModel> provideSubscriptionProductUpdater(SubscriptionsDataModule instance, SharedEventDispatcher<SubscriptionPresenterModel> dispatcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionProductUpdater(dispatcher));
    }
}
