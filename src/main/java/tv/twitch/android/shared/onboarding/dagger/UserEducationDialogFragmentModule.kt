/*
 * Supplies Dagger bindings for the user education dialog: the config read from the fragment's
 * arguments, and the fragment itself as the dismiss delegate, both of which the presenter takes in
 * its constructor.
 */
package tv.twitch.android.shared.onboarding.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.models.onboarding.UserEducationDialogConfig
import tv.twitch.android.shared.onboarding.usereducation.UserEducationDialogFragment

@Module
class UserEducationDialogFragmentModule {

    @Provides
    fun provideUserEducationDialogConfig(fragment: UserEducationDialogFragment): UserEducationDialogConfig {
        // The arguments must carry the config under this key; a missing bundle or missing entry
        // fails fast with IllegalStateException instead of injecting null.
        return fragment.arguments?.getParcelable<UserEducationDialogConfig>(
                "parcelableUserEducationDialogConfig"
        ) ?: throw IllegalStateException("UserEducationDialogFragment requires a UserEducationDialogConfig")
    }

    @Provides
    fun provideDialogDismissDelegate(fragment: UserEducationDialogFragment): DialogDismissDelegate {
        return fragment
    }
}
