/*
 * Dagger bindings that take the detail sheet's arguments bundle and its result publisher from the
 * injected fragment.
 */
package tv.twitch.android.shared.extensions

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.result.FragmentResultPublisher

/**
 * The extension detail sheet hands its presenter its own arguments and publishes its results
 * itself.
 */
@Module
class ExtensionDetailDialogFragmentModule {
    @Provides
    fun provideArgumentsBundle(
        fragment: ExtensionDetailDialogFragment
    ): ExtensionDetailDialogFragment.FragmentArgumentsBundle {
        // The fragment must have been created with its parcelable bundle stored under KEY. Missing
        // arguments or a missing entry make injection fail with an IllegalStateException.
        return fragment.arguments?.getParcelable<ExtensionDetailDialogFragment.FragmentArgumentsBundle>(
            ExtensionDetailDialogFragment.FragmentArgumentsBundle.KEY
        )
            ?: throw IllegalStateException("ExtensionDetailDialogFragment requires its arguments bundle")
    }

    /**
     * The fragment itself is the publisher, so results go out through the same instance that is
     * shown.
     */
    @Provides
    fun provideResultPublisher(
        fragment: ExtensionDetailDialogFragment
    ): FragmentResultPublisher<ExtensionDetailDialogFragment.FragmentResult> = fragment
}
