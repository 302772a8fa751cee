package tv.twitch.android.shared.email.dagger.module

import android.os.Bundle
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.shared.email.verifyemail.VerifyEmailFragment

/**
 * The verify screen's arguments (read by [VerifyEmailArgumentsModule]), and the screen itself as
 * the presenter's dismiss delegate.
 */
@Module(includes = [VerifyEmailArgumentsModule::class])
class VerifyEmailFragmentModule {
    @Provides
    fun provideArgs(fragment: VerifyEmailFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    fun provideDialogDismissDelegate(fragment: VerifyEmailFragment): DialogDismissDelegate = fragment
}
