/*
 * Maps the gift sheet's argument Bundle to named values for injection, all read through
 * provideArgs.
 */
package tv.twitch.android.shared.subscriptions.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.subscriptions.gift.StandardGiftSubscriptionDialogFragment

/**
 * The gift sheet's arguments, as the subscription router puts them.
 */
@Module
class StandardGiftSubscriptionDialogFragmentModule {
    /**
     * Throws IllegalStateException when the fragment has no arguments.
     */
    @Provides
    fun provideArgs(fragment: StandardGiftSubscriptionDialogFragment): Bundle = fragment.requireArguments()

    /**
     * A missing channel id reads as 0.
     */
    @Provides
    @Named("channelId")
    fun provideChannelId(args: Bundle): Int = args.getInt("channelId")

    /**
     * Named for the recipient but read from "loginUsername"; empty when absent.
     */
    @Provides
    @Named("recipientUsername")
    fun provideRecipientUsername(args: Bundle): String = args.getString("loginUsername", "")

    @Provides
    @Named("recipientDisplayName")
    fun provideRecipientDisplayName(args: Bundle): String = args.getString("displayName", "")
}
