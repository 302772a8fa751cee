/*
 * Supplies the argument bundle of the enable-two-factor fragment, or an empty Bundle when it has
 * none. It reads two named strings from that bundle, and each is null when its key is absent.
 */
package tv.twitch.android.shared.login.components.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.login.components.twofactorauth.enable.main.EnableTwoFactorAuthFragment

@Module
class EnableTwoFactorAuthFragmentModule {

    @Provides
    fun provideArgs(fragment: EnableTwoFactorAuthFragment) = fragment.arguments ?: Bundle()

    @Named("twoFactorErrorMessage")
    @Provides
    fun provideTwoFactorErrorMessage(args: Bundle) = args.getString("twoFactorErrorMessage")

    @Named("shouldReAuth")
    @Provides
    fun provideShouldReAuth(args: Bundle) = args.getString("shouldReAuth")
}
