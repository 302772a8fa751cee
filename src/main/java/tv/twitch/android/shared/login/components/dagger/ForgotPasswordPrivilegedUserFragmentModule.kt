/*
 * Supplies the privileged-user fragment's arguments and, from them, the destination to use after
 * confirmation, with the same fallbacks as the entry module.
 */
package tv.twitch.android.shared.login.components.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.forgotpassword.priviledgeduser.ForgotPasswordPrivilegedUserFragment

@Module
class ForgotPasswordPrivilegedUserFragmentModule {
    /**
     * A fragment without arguments gets an empty Bundle rather than null. A value of another type
     * under forgotPasswordDestination also fails the as? cast, so a logged-out user then goes to
     * Login.
     */
    @Provides
    fun provideArgs(fragment: ForgotPasswordPrivilegedUserFragment) = fragment.arguments ?: Bundle()

    /**
     * The destination the router handed on; a missing one is main settings for a logged-in user,
     * login otherwise.
     */
    @Named
    @Provides
    fun providePostConfirmationDestination(args: Bundle, twitchAccountManager: TwitchAccountManager): ForgotPasswordRouter.PostConfirmationDestination =
        args.getSerializable("forgotPasswordDestination") as? ForgotPasswordRouter.PostConfirmationDestination
            ?: if (twitchAccountManager.isLoggedIn) ForgotPasswordRouter.PostConfirmationDestination.MainSettings else ForgotPasswordRouter.PostConfirmationDestination.Login
}
