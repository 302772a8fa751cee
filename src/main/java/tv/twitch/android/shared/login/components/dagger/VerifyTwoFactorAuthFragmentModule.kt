package tv.twitch.android.shared.login.components.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.login.components.twofactorauth.verify.VerifyTwoFactorAuthFragment

@Module
class VerifyTwoFactorAuthFragmentModule {
    /** "true" or "false", as the two-factor router writes it; null when not given. */
    @Provides
    @Named("shouldSyncPhoneNumber")
    fun provideShouldSyncPhoneNumber(fragment: VerifyTwoFactorAuthFragment): String? =
        fragment.arguments?.getString("shouldSyncPhoneNumber")
}
