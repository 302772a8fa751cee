/*
 * Reads verify-email screen arguments from a Bundle that this module takes but does not provide,
 * so the component installing it must bind one. It yields the email address, post-verification
 * destination, channel name and three flags. The destination is the only required argument.
 */
package tv.twitch.android.shared.email.dagger.module

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.EmailRouter

@Module
class VerifyEmailArgumentsModule {
    @Provides
    @Named("emailAddress")
    fun provideEmailAddress(args: Bundle, twitchAccountManager: TwitchAccountManager): String {
        // An address passed in the arguments takes precedence, and the signed-in account's email
        // is used only when the key is absent.
        return args.getString("emailAddress") ?: twitchAccountManager.email
    }

    @Provides
    @Named("verifyAccountDestination")
    fun provideVerifyAccountDestination(args: Bundle): EmailRouter.PostVerifyAccountDestination {
        val destination =
            args.getSerializable("verifyAccountDestination") as? EmailRouter.PostVerifyAccountDestination
        // Throws when the destination is missing or not a PostVerifyAccountDestination, because
        // as? yields null in both cases.
        return destination ?: throw IllegalStateException("Missing PostVerifyAccountDestination")
    }

    @Provides
    @Named("channelName")
    fun provideSkippableOnboardingChannelName(
        args: Bundle
    ) = args.getString(
        "channelName"
    )

    @Provides
    @Named("fromBranchLink")
    fun provideIsFromBranchLink(
        args: Bundle
    ) = args.getBoolean(
        "fromBranchLink", false
    )

    @Provides
    @Named("shouldShowVerifyEmailSuccessfulScreen")
    fun provideShouldShowVerifyEmailSuccessfulScreen(args: Bundle) =
        args.getBoolean("shouldShowVerifyEmailSuccessfulScreen", false)
}
