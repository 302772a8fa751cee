/*
 * Exposes subscription status as a generic DataProvider of UserSubscriptionStatus. It does this by
 * giving the concrete UserSubscriptionStatusProvider to SubscriptionsDataModule, so consumers
 * depend only on the DataProvider type.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus;
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatusProvider;

public final class SubscriptionsDataModule_ProvideUserSubscriptionStatusProviderFactory implements Factory<DataProvider<UserSubscriptionStatus>> {
    @Override // javax.inject.Provider
    public DataProvider<UserSubscriptionStatus> get() {
        return provideUserSubscriptionStatusProvider(null, null);
    }

    /**
     * Passes the concrete status provider to the module method, which builds the DataProvider.
     * checkNotNullFromProvides then throws if that method returned null.
     */
    public static DataProvider<UserSubscriptionStatus> provideUserSubscriptionStatusProvider(SubscriptionsDataModule instance, UserSubscriptionStatusProvider userSubscriptionStatusProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserSubscriptionStatusProvider(userSubscriptionStatusProvider));
    }
}
