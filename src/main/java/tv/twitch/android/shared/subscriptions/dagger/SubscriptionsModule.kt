/*
 * Wires the subscriptions feature into Dagger: each abstract @Binds method maps an interface that
 * callers inject to the concrete class Dagger builds for it, and the companion's @Provides methods
 * create objects Dagger cannot construct on its own. All database access goes through
 * SubscriptionDatabase.getInstance, so ISubscriptionDatabase and both subscription DAOs come from
 * one cached Room database, while the offer DAO comes from a separate OfferPurchaseDatabase. The
 * legacy Amazon service is generated from the Retrofit bound under the name krakenRetrofit, which
 * the graph must supply for this module to compile into a component.
 */
package tv.twitch.android.shared.subscriptions.dagger

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.shared.purchaser.db.OfferPurchaseDao
import tv.twitch.android.shared.purchaser.db.OfferPurchaseDatabase
import tv.twitch.android.shared.subscriptions.SubscriptionEligibilityFetcher
import tv.twitch.android.shared.subscriptions.SubscriptionEligibilityUtil
import tv.twitch.android.shared.subscriptions.SubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.SubscriptionRouterImpl
import tv.twitch.android.shared.subscriptions.SubscriptionTracker
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.api.LegacyAmazonSubscriptionApi
import tv.twitch.android.shared.subscriptions.api.UserSubscriptionPubSubClient
import tv.twitch.android.shared.subscriptions.db.GiftSubscriptionPurchaseDao
import tv.twitch.android.shared.subscriptions.db.SubscriptionDatabase
import tv.twitch.android.shared.subscriptions.db.SubscriptionPurchaseDao
import tv.twitch.android.shared.subscriptions.debug.DebugSubscriptionProductsModelFactory
import tv.twitch.android.shared.subscriptions.network.SubscriptionBenefitApiImpl
import tv.twitch.android.shared.subscriptions.network.TurboApiImpl
import tv.twitch.android.shared.subscriptions.pub.IDebugSubscriptionProductsModelFactory
import tv.twitch.android.shared.subscriptions.pub.IGooglePlaySubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionDatabase
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionEligibilityFetcher
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionEligibilityUtil
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionTracker
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.pub.SubscriptionBenefitApi
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboApi
import tv.twitch.android.shared.subscriptions.pub.api.IUserSubscriptionPubSubClient
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser

@Module
abstract class SubscriptionsModule {

    /**
     * Unscoped binding, so a new SubscriptionTracker may be created per injection unless the
     * implementation class carries its own scope annotation.
     */
    @Binds
    abstract fun bindsSubscriptionTrackerProvider(subscriptionTracker: SubscriptionTracker): ISubscriptionTracker

    /**
     * Singleton-scoped, so the whole component shares one product fetcher and any state it keeps
     * between calls.
     */
    @Singleton
    @Binds
    abstract fun bindsSubscriptionProductFetcherProvider(subscriptionProductFetcher: SubscriptionProductFetcher): ISubscriptionProductFetcher

    @Binds
    abstract fun bindsSubscriptionEligibilityFetcher(subscriptionEligibilityFetcher: SubscriptionEligibilityFetcher): ISubscriptionEligibilityFetcher

    /**
     * Singleton-scoped so every consumer in the component talks to the same
     * UserSubscriptionsManager instance.
     */
    @Binds
    @Singleton
    abstract fun bindUserSubscriptionsManager(userSubscriptionsManager: UserSubscriptionsManager): IUserSubscriptionsManager

    @Binds
    abstract fun bindsUserSubscriptionPubSubClientProvider(userSubscriptionPubSubClient: UserSubscriptionPubSubClient): IUserSubscriptionPubSubClient

    @Singleton
    @Binds
    abstract fun bindsSubscriptionEligibilityUtilProvider(subscriptionEligibilityUtil: SubscriptionEligibilityUtil): ISubscriptionEligibilityUtil

    /**
     * One purchaser per component, so every screen starting a purchase uses the same instance.
     */
    @Binds
    @Singleton
    abstract fun bindsGooglePlaySubscriptionPurchaser(googlePlaySubscriptionPurchaser: GooglePlaySubscriptionPurchaser): IGooglePlaySubscriptionPurchaser

    @Binds
    abstract fun bindsDebugSubscriptionProductsModelFactory(debugSubscriptionProductsModelFactory: DebugSubscriptionProductsModelFactory): IDebugSubscriptionProductsModelFactory

    /**
     * Lets code that depends only on the routing package's SubscriptionRouter reach this module's
     * implementation.
     */
    @Binds
    abstract fun bindsSubscriptionRouter(subscriptionRouterImpl: SubscriptionRouterImpl): SubscriptionRouter

    @Binds
    abstract fun bindsTurboApi(turboApi: TurboApiImpl): TurboApi

    @Binds
    abstract fun bindsSubscriptionBenefitApi(subscriptionBenefitApi: SubscriptionBenefitApiImpl): SubscriptionBenefitApi

    companion object {

        /**
         * Not scoped here, but getInstance returns the process-wide cached instance, so repeated
         * provisions still yield the same database.
         */
        @Provides
        fun provideSubscriptionDatabase(context: Context): ISubscriptionDatabase = SubscriptionDatabase.getInstance(context)

        /**
         * Retrofit.create generates an implementation of the service interface whose base URL and
         * converters come from the named Retrofit instance.
         */
        @Provides
        fun provideAmazonSubscriptionService(@Named("krakenRetrofit") retrofit: Retrofit): LegacyAmazonSubscriptionApi.AmazonSubscriptionService =
            retrofit.create(LegacyAmazonSubscriptionApi.AmazonSubscriptionService::class.java)

        /**
         * Uses the same cached database as provideSubscriptionDatabase, so this DAO and clearAll
         * operate on one subscription.db.
         */
        @Singleton
        @Provides
        fun provideSubscriptionPurchaseDao(context: Context): SubscriptionPurchaseDao =
            SubscriptionDatabase.getInstance(context).purchaseDao()

        @Singleton
        @Provides
        fun provideGiftSubscriptionPurchaseDao(context: Context): GiftSubscriptionPurchaseDao =
            SubscriptionDatabase.getInstance(context).giftPurchaseDao()

        /**
         * Comes from OfferPurchaseDatabase rather than SubscriptionDatabase, so clearAll does not
         * empty this DAO's data.
         */
        @Singleton
        @Provides
        fun provideOfferPurchaseDao(context: Context): OfferPurchaseDao =
            OfferPurchaseDatabase.getInstance(context).purchaseDao()
    }
}
