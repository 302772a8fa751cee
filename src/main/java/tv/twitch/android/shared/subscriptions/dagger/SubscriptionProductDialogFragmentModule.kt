/*
 * Maps the product dialog's argument Bundle to its channel values and screen, and picks its view
 * config by device.
 */
package tv.twitch.android.shared.subscriptions.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductDialogFragment
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductViewDelegate

@Module
class SubscriptionProductDialogFragmentModule {
    /**
     * Throws IllegalStateException when the dialog has no arguments.
     */
    @Provides
    fun provideArgs(fragment: SubscriptionProductDialogFragment): Bundle = fragment.requireArguments()

    /**
     * A missing channel id reads as 0.
     */
    @Provides
    @Named
    fun provideChannelId(arguments: Bundle): Int = arguments.getInt("channelId")

    /**
     * The display name is read from the "channelName" key; empty when absent.
     */
    @Provides
    @Named
    fun provideChannelDisplayName(arguments: Bundle): String = arguments.getString("channelName", "")

    /**
     * requireNotNull throws IllegalArgumentException when the screen entry is missing.
     */
    @Provides
    fun provideSubscriptionScreen(arguments: Bundle): SubscriptionScreen =
        requireNotNull(arguments.getParcelable<SubscriptionScreen>("subscriptionScreen"))

    @Provides
    @Named("ScreenName")
    fun provideScreenName(): String = "subscription_product_dialog"

    /**
     * Phones get Fullscreen(true); other devices get Windowed(true).
     */
    @Provides
    fun provideSubscriptionViewDelegateConfig(experience: Experience): SubscriptionProductViewDelegate.Config =
        if (experience.isPhone) SubscriptionProductViewDelegate.Config.Fullscreen(true) else SubscriptionProductViewDelegate.Config.Windowed(true)
}
