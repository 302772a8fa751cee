/*
 * Maps the product fragment's argument Bundle to its channel values and screen, and builds a
 * fullscreen view config.
 */
package tv.twitch.android.shared.subscriptions.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductFragment
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductViewDelegate

@Module
class SubscriptionProductFragmentModule {
    /**
     * Throws IllegalStateException when the fragment has no arguments.
     */
    @Provides
    fun provideArgs(fragment: SubscriptionProductFragment): Bundle = fragment.requireArguments()

    @Provides
    @Named
    fun provideChannelId(arguments: Bundle): Int = arguments.getInt("channelId")

    /**
     * Read from the "channelName" key; empty when absent.
     */
    @Provides
    @Named
    fun provideChannelDisplayName(arguments: Bundle): String = arguments.getString("channelName", "")

    /**
     * Throws IllegalArgumentException through requireNotNull when no screen was put in the
     * arguments.
     */
    @Provides
    fun provideSubscriptionScreen(arguments: Bundle): SubscriptionScreen =
        requireNotNull(arguments.getParcelable<SubscriptionScreen>("subscriptionScreen"))

    @Provides
    @Named("ScreenName")
    fun provideScreenName(): String = "subscription_product"

    /**
     * Always Fullscreen; the flag is false on phones and true elsewhere.
     */
    @Provides
    fun provideSubscriptionViewDelegateConfig(experience: Experience): SubscriptionProductViewDelegate.Config =
        SubscriptionProductViewDelegate.Config.Fullscreen(!experience.isPhone)
}
