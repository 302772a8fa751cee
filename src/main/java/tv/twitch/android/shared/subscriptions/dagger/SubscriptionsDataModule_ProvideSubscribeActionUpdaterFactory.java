/*
 * Builds a DataUpdater of SubscriptionPageAction events, the write side that pairs with the
 * provider factory. SubscriptionsDataModule makes it from a SharedEventDispatcher of the same
 * event type.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.shared.subscriptions.models.SubscriptionPageAction;

public final class SubscriptionsDataModule_ProvideSubscribeActionUpdaterFactory implements Factory<DataUpdater<SubscriptionPageAction>> {
    @Override // javax.inject.Provider
    public DataUpdater<SubscriptionPageAction> get() {
        return provideSubscribeActionUpdater(null, null);
    }

    /**
     * Passes the dispatcher to the module method. checkNotNullFromProvides makes a null updater
     * fail at this point instead of at its first use.
     */
    public static DataUpdater<SubscriptionPageAction> provideSubscribeActionUpdater(SubscriptionsDataModule instance, SharedEventDispatcher<SubscriptionPageAction> dispatcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscribeActionUpdater(dispatcher));
    }
}
