/*
 * Maps the info sheet's argument Bundle to the channel values, the referrer and the view config
 * the sheet is built with.
 */
package tv.twitch.android.shared.subscriptions.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductViewDelegate
import tv.twitch.android.shared.subscriptions.web.SubscriptionInfoDialog

/**
 * The info sheet's arguments, as its show puts them.
 */
@Module
class SubscriptionInfoDialogFragmentModule {
    /**
     * Throws IllegalStateException when the dialog has no arguments.
     */
    @Provides
    fun provideArgs(fragment: SubscriptionInfoDialog): Bundle = fragment.requireArguments()

    @Provides
    @Named("channelId")
    fun provideChannelId(arguments: Bundle): Int = arguments.getInt("channelId")

    /**
     * Read from the "channelName" key; here and below, a missing key gives an empty string.
     */
    @Provides
    @Named("channelName")
    fun provideChannelLogin(arguments: Bundle): String = arguments.getString("channelName", "")

    @Provides
    @Named("channelDisplayName")
    fun provideChannelDisplayName(arguments: Bundle): String = arguments.getString("displayName", "")

    /**
     * A missing key falls back to Default; a stored name that matches no Referrer makes valueOf
     * throw IllegalArgumentException.
     */
    @Provides
    fun provideReferrer(arguments: Bundle): SubscriptionInfoDialog.Referrer =
        SubscriptionInfoDialog.Referrer.valueOf(arguments.getString("referrer", SubscriptionInfoDialog.Referrer.Default.name))

    /**
     * Fixed for this sheet and not read from the arguments.
     */
    @Provides
    fun provideSubscriptionViewDelegateConfig(): SubscriptionProductViewDelegate.Config = SubscriptionProductViewDelegate.Config.Windowed(true)
}
