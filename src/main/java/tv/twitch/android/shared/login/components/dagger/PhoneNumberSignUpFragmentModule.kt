package tv.twitch.android.shared.login.components.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.shared.login.components.phonenumber.PhoneNumberSignUpFragment

@Module
class PhoneNumberSignUpFragmentModule {
    /** The dialog closes itself once the number is added. */
    @Provides
    fun provideDialogDismissDelegate(fragment: PhoneNumberSignUpFragment): DialogDismissDelegate = fragment
}
