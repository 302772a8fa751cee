/*
 * Picks, at injection time, between the real and debug implementations of three commerce network
 * APIs. Each provider receives its candidates as dagger.Lazy, so only the chosen one is ever
 * constructed. Because of the && short-circuit, the preferences file is only read when the build's
 * debug config is enabled. The providers are unscoped, so the check runs again on every request: a
 * changed preference affects later injections but not objects already injected.
 */
package tv.twitch.android.app.consumer.dagger

import dagger.Lazy
import dagger.Module
import dagger.Provides

import tv.twitch.android.api.PurchaseApiImpl
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.shared.billing.pub.api.PurchaseApi
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile
import tv.twitch.android.shared.subscriptions.debug.DebugPurchasableOfferApiImpl
import tv.twitch.android.shared.subscriptions.debug.DebugPurchaseApiImpl
import tv.twitch.android.shared.subscriptions.network.DebugSubscriptionApiImpl
import tv.twitch.android.shared.subscriptions.network.PurchasableOfferApiImpl
import tv.twitch.android.shared.subscriptions.network.SubscriptionApiImpl
import tv.twitch.android.shared.subscriptions.pub.PurchasableOfferApi
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi

/**
 * An interface module can hold no instance methods, so the providers live in the companion object,
 * which Dagger treats like static providers.
 */
@Module
interface SubscriptionsDebugModule {
    companion object {
        @Provides
        fun provideSubscriptionApi(
            subscriptionApiImpl: Lazy<SubscriptionApiImpl>,
            debugSubscriptionApiImpl: Lazy<DebugSubscriptionApiImpl>,
            commerceDebugSharedPrefs: Lazy<CommerceDebugSharedPreferenceFile>
        ) : SubscriptionApi {
            // Worked case: debug config enabled and isDebugSubscriptionApiEnabled false, so
            // subscriptionApiImpl.get() is returned and the debug implementation is never
            // constructed. On a non-debug build, commerceDebugSharedPrefs.get() is never called.
            return if (BuildConfigUtil.isDebugConfigEnabled() && commerceDebugSharedPrefs.get()
                    .isDebugSubscriptionApiEnabled
            ) {
                debugSubscriptionApiImpl.get()
            } else {
                subscriptionApiImpl.get()
            }
        }

        @Provides
        fun providePurchaseApi(
            purchaseApiImpl: Lazy<PurchaseApiImpl>,
            debugPurchaseApiImpl: Lazy<DebugPurchaseApiImpl>,
            commerceDebugSharedPrefs: Lazy<CommerceDebugSharedPreferenceFile>
        ): PurchaseApi {
            return if (BuildConfigUtil.isDebugConfigEnabled() && commerceDebugSharedPrefs.get()
                    .isDebugPurchaseApiEnabled
            ) {
                debugPurchaseApiImpl.get()
            } else {
                purchaseApiImpl.get()
            }
        }

        @Provides
        fun providePurchasableOfferApi(
            purchasableApiImpl: Lazy<PurchasableOfferApiImpl>,
            debugPurchasableApiImpl: Lazy<DebugPurchasableOfferApiImpl>,
            commerceDebugSharedPrefs: Lazy<CommerceDebugSharedPreferenceFile>
        ): PurchasableOfferApi {
            // This checks isDebugPurchaseApiEnabled, the same flag as providePurchaseApi, so one
            // preference switches both the purchase API and the purchasable-offer API together.
            return if (BuildConfigUtil.isDebugConfigEnabled() && commerceDebugSharedPrefs.get()
                    .isDebugPurchaseApiEnabled
            ) {
                debugPurchasableApiImpl.get()
            } else {
                purchasableApiImpl.get()
            }
        }
    }
}
