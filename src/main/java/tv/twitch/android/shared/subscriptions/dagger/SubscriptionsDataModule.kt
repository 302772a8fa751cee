/*
 * Binds four kinds of subscription update to one dispatcher each, per fragment, so whatever writes
 * an update and whatever reads it meet on the same object. The user's subscription status is bound
 * to its provider class.
 */
package tv.twitch.android.shared.subscriptions.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatusProvider
import tv.twitch.android.shared.subscriptions.models.SubscriberBadgeContainerUpdate
import tv.twitch.android.shared.subscriptions.models.SubscriptionCtaContainerUpdate
import tv.twitch.android.shared.subscriptions.models.SubscriptionPageAction
import tv.twitch.android.shared.subscriptions.models.SubscriptionPresenterModel

/**
 * The subscription screens' shared data: each kind of update is read through a DataProvider and
 * written through a DataUpdater, both the same dispatcher.
 */
@Module
class SubscriptionsDataModule {
    /**
     * FragmentScope makes the provider and updater bindings below resolve to this one instance
     * inside the fragment's component. Without it, writers and readers would hold different
     * dispatchers and updates would never arrive.
     */
    @Provides
    @FragmentScope
    fun provideSubscribeActionDispatcher(): SharedEventDispatcher<SubscriptionPageAction> = SharedEventDispatcher()

    /**
     * Unscoped, but it only hands back the scoped dispatcher, so it needs no scope of its own.
     */
    @Provides
    fun provideSubscribeActionProvider(
        dispatcher: SharedEventDispatcher<SubscriptionPageAction>
    ): DataProvider<SubscriptionPageAction> = dispatcher

    /**
     * The write side of the same dispatcher the provider above reads from.
     */
    @Provides
    fun provideSubscribeActionUpdater(
        dispatcher: SharedEventDispatcher<SubscriptionPageAction>
    ): DataUpdater<SubscriptionPageAction> = dispatcher

    /**
     * Scoped per fragment, like every dispatcher here, for the same reason.
     */
    @Provides
    @FragmentScope
    fun provideSubscribeCtaContainerDispatcher(): SharedEventDispatcher<SubscriptionCtaContainerUpdate> = SharedEventDispatcher()

    @Provides
    fun provideSubscribeCtaContainerProvider(
        dispatcher: SharedEventDispatcher<SubscriptionCtaContainerUpdate>
    ): DataProvider<SubscriptionCtaContainerUpdate> = dispatcher

    @Provides
    fun provideSubscribeCtaContainerUpdater(
        dispatcher: SharedEventDispatcher<SubscriptionCtaContainerUpdate>
    ): DataUpdater<SubscriptionCtaContainerUpdate> = dispatcher

    /**
     * Badge updates follow the same pattern: one scoped dispatcher, read and written through the
     * two bindings after it.
     */
    @Provides
    @FragmentScope
    fun provideSubscriberBadgeContainerDispatcher(): SharedEventDispatcher<SubscriberBadgeContainerUpdate> = SharedEventDispatcher()

    @Provides
    fun provideSubscriberBadgeContainerProvider(
        dispatcher: SharedEventDispatcher<SubscriberBadgeContainerUpdate>
    ): DataProvider<SubscriberBadgeContainerUpdate> = dispatcher

    @Provides
    fun provideSubscriberBadgeContainerUpdater(
        dispatcher: SharedEventDispatcher<SubscriberBadgeContainerUpdate>
    ): DataUpdater<SubscriberBadgeContainerUpdate> = dispatcher

    /**
     * Presenter model updates use the same pattern.
     */
    @Provides
    @FragmentScope
    fun provideSubscriptionProductDispatcher(): SharedEventDispatcher<SubscriptionPresenterModel> = SharedEventDispatcher()

    @Provides
    fun provideSubscriptionProductProvider(
        dispatcher: SharedEventDispatcher<SubscriptionPresenterModel>
    ): DataProvider<SubscriptionPresenterModel> = dispatcher

    @Provides
    fun provideSubscriptionProductUpdater(
        dispatcher: SharedEventDispatcher<SubscriptionPresenterModel>
    ): DataUpdater<SubscriptionPresenterModel> = dispatcher

    /**
     * Only a read side is bound; UserSubscriptionStatusProvider's own scoping decides whether
     * readers share one instance.
     */
    @Provides
    fun provideUserSubscriptionStatusProvider(
        userSubscriptionStatusProvider: UserSubscriptionStatusProvider
    ): DataProvider<UserSubscriptionStatus> = userSubscriptionStatusProvider
}
