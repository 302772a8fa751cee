/*
 * Provides the arguments of the password-reset completion fragment and the values built from them.
 * These are a post-confirmation destination with a login-based fallback and three required
 * strings: username, profile image URL and reset token. Each required string throws
 * IllegalStateException when its key is absent, so the fragment needs all three set.
 */
package tv.twitch.android.shared.login.components.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.passwordreset.PasswordResetCompletionFragment

@Module
class PasswordResetCompletionFragmentModule {

    @Provides
    fun provideArgs(fragment: PasswordResetCompletionFragment) = fragment.arguments ?: Bundle()

    @Named
    @Provides
    fun providePostConfirmationDestination(args: Bundle, twitchAccountManager: TwitchAccountManager): ForgotPasswordRouter.PostConfirmationDestination =
            args.getSerializable("forgotPasswordDestination") as? ForgotPasswordRouter.PostConfirmationDestination ?: if (twitchAccountManager.isLoggedIn) {
                ForgotPasswordRouter.PostConfirmationDestination.MainSettings
            } else {
                ForgotPasswordRouter.PostConfirmationDestination.Login
            }

    @Named("username")
    @Provides
    fun provideUsername(args: Bundle): String = args.getString("user")
            ?: throw IllegalStateException("Trying to show PasswordResetCompletionFragmentModule with no username")

    @Named("userProfileImageUrl")
    @Provides
    fun provideUserProfileImageUrl(args: Bundle): String = args.getString("profileImageUrl")
            ?: throw IllegalStateException("Trying to show PasswordResetCompletionFragmentModule with no profile image url")

    @Named("passwordResetToken")
    @Provides
    fun providePasswordResetToken(args: Bundle): String = args.getString("passwordResetToken")
            ?: throw IllegalStateException("Trying to show PasswordResetCompletionFragmentModule with no password reset token")
}
