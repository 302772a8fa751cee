/*
 * Supplies the warning dialog's Dagger bindings. It reads ModStrikeStatusParams from the arguments
 * that ModStrikeWarningDialogFragment.create stored, names the screen, exposes the fragment as its
 * DialogDismissDelegate, and binds ModStrikeManagerImpl to ModStrikeManager.
 */
package tv.twitch.android.shared.moderation.strikestatus.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeManager
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeManagerImpl
import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeWarningDialogFragment
import tv.twitch.android.shared.moderation.strikestatus.models.ModStrikeStatusParams

@Module
class ModStrikeWarningDialogFragmentModule {
    @Provides
    fun provideArgumentsBundle(
        fragment: ModStrikeWarningDialogFragment
    ): ModStrikeStatusParams {
        // The key must match the one used in create. If the arguments or the entry are missing,
        // injection throws IllegalArgumentException.
        return fragment.arguments?.getParcelable("FragmentBundle")
            ?: throw IllegalArgumentException(
                "ExtensionDetailDialogFragment is missing arguments bundle"
            )
    }

    /**
     * Injected only where a String is requested with the "ScreenName" qualifier.
     */
    @Named("ScreenName")
    @Provides
    fun provideScreenName() = "mod-strike-warning-dialog"

    @Provides
    fun provideModStrikeWarningFragment(
        fragment: ModStrikeWarningDialogFragment
    ): DialogDismissDelegate {
        // Binding the fragment to this interface lets injected classes reach it without depending
        // on the fragment type.
        return fragment
    }

    /**
     * The strike status read and acknowledged through the app's strike status API.
     */
    @Provides
    fun provideModStrikeManager(manager: ModStrikeManagerImpl): ModStrikeManager = manager
}
