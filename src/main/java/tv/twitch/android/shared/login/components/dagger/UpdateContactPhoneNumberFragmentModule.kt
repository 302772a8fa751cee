package tv.twitch.android.shared.login.components.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.login.components.twofactorauth.updatephonenumber.UpdateContactPhoneNumberFragment

@Module
class UpdateContactPhoneNumberFragmentModule {
    /**
     * The number the two-factor router hands on; a missing one is empty.
     */
    @Named("2faPhoneNumber")
    @Provides
    fun providePhoneNumber(fragment: UpdateContactPhoneNumberFragment): String =
        fragment.arguments?.getString("2faPhoneNumber") ?: ""
}
